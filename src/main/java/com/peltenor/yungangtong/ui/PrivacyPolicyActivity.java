/*
 * Shows a bottom-anchored screen that fetches a remote list of protocol entries and renders the
 * one matching type as HTML in a WebView. initData injects the type extra, sizes and animates the
 * window, sets the title, then calls getWebData and wires the close button. getWebData checks
 * connectivity and the isRequestLoading flag before issuing one asynchronous request tagged with
 * TAG plus a fixed suffix. Both callbacks clear the flag and dismiss the loading dialog unless the
 * activity is finishing, and finish cancels the request by that same tag before closing.
 */
package com.peltenor.yungangtong.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.DisplayUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.ScreenUtil;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyPolicyActivity extends BaseCompatActivity {

    /**
     * 1 selects the privacy policy and 2 the service agreement; any other value leaves the title
     * unset and loads no entry.
     */
    @Autowired
    int type = 1;

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.web)
    WebView webView;

    /**
     * Set only after the network check passes and cleared in either callback, so a second fetch
     * cannot start while one is in flight.
     */
    private boolean isRequestLoading = false;
    private LoadingDialog mLoading;


    @Override
    public void initData() {
        // Must run first so type holds the intent extra before the title and the request branch on
        // it.
        ARouter.getInstance().inject(this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Window height is screen height minus 200dp, e.g. a 1920px screen at density 3 gives 1920
        // - 600 = 1320px.
        lp.height = ScreenUtil.getScreenHeight() - DisplayUtil.dp2px(200.0F);
        onWindowAttributesChanged(lp);
        overridePendingTransition(R.anim.pop_bottom_enter_anim, 0);

        // Typeface.create with a numeric weight of 500 needs API 28, so older devices fall back to
        // plain bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//>=9.0
            Typeface font = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(font);
        } else {//9.0以下
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (type == 1) {
            tvNotice.setText("云港通平台隐私政策");
        } else if (type == 2) {
            tvNotice.setText("云港通平台服务协议");
        }

        getWebData();
        initListener();
    }

    private void getWebData() {
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        // Repeat calls return here without touching the dialog while a request is in flight.
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        showLoading();
        HttpApi.getAsyncData(TAG + "GET_PROTOCOL_URL", "https://api.service-host.example/user/v2/appProtocolInfo/list.do", null, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String response, NetResponse netResponse) {
                // Once finishing, the flag and dialog are left as they are because the screen is
                // going away.
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    String type = json.optString("type");
                    JSONArray content = json.optJSONArray("content");
                    // Requires type "success" and a non-empty content array; anything else,
                    // including malformed JSON or a non-object entry caught below, shows the
                    // failure toast.
                    if (TextUtils.equals("success", type) && content != null && content.length() > 0) {
                        for (int i = 0; i < content.length(); i++) {
                            // Every entry whose id matches is loaded, so with duplicate ids the
                            // last load call wins.
                            String id = content.optJSONObject(i).optString("id");
                            // Qualified because the local String type declared above shadows the
                            // activity field.
                            if (PrivacyPolicyActivity.this.type == 1) {
                                if (TextUtils.equals("1", id)) {
                                    String protocol = content.optJSONObject(i).optString("protocol");
                                    // A null base URL loads the protocol string as inline HTML
                                    // rather than fetching a page.
                                    webView.loadDataWithBaseURL(null, protocol, "text/html", "utf-8", null);
                                }
                            } else if (PrivacyPolicyActivity.this.type == 2) {
                                if (TextUtils.equals("2", id)) {
                                    String protocol = content.optJSONObject(i).optString("protocol");
                                    webView.loadDataWithBaseURL(null, protocol, "text/html", "utf-8", null);
                                }
                            }
                        }
                    } else {
                        ToastUtil.showSimpleToast("获取内容失败，请稍后重试");
                    }
                } catch (Exception e) {
                    ToastUtil.showSimpleToast("获取内容失败，请稍后重试");
                }
            }

            @Override
            public void onDataFailure(String errCode, NetResponse response) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                dismissLoading();
                ToastUtil.showSimpleToast("获取内容失败，请稍后重试");
            }
        });
    }

    private void initListener() {

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        // Uses the same tag as getWebData so the pending fetch is cancelled before the activity
        // closes.
        HttpApi.cancelRequest(TAG + "GET_PROTOCOL_URL");
        super.finish();
        // Called after super.finish so this exit animation replaces the default close transition.
        overridePendingTransition(0, R.anim.pop_bottom_exit_anim);
    }


    private void showLoading() {
        // The dialog is built once and reused, and is marked non-cancellable so it closes only
        // through dismissLoading.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void dismissLoading() {
        // Skips dismissal while finishing; both callbacks already return early in that case.
        if (!isFinishing() && mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }


    @Override
    public int initLayout() {
        return R.layout.activity_privacy_policy;
    }
}
