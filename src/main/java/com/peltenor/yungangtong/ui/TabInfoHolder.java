/*
 * Binds one tab entry to a row that shows a title, a description, an audit-status badge and an
 * icon, and makes a tap on the row start a chain of steps. The tap first asks for storage
 * permission. dealClickEvent then takes one of four paths: it rejects a pending special entry,
 * fetches a server address when ipUrl is empty, opens the mini-app when its recorded package URL
 * matches, or deletes the local copy and downloads the zip while reporting to the hosting
 * BusinessTypePathSelectionActivity. ipUrl comes from setDataAndRefreshUI's extras or from
 * getLoginIp, which calls dealClickEvent again once it has an address.
 */
package com.peltenor.yungangtong.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.bean.TabInfoBean;
import com.peltenor.yungangtong.utils.DownLoadResourceUtil;
import com.peltenor.yungangtong.view.AuditStatusTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.briletec.lib.BaseApplication;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.image.ImageShowUtil;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.FileUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Describ:入口paht
 */
public class TabInfoHolder extends BaseViewHolder {
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_state)
    AuditStatusTextView tv_state;

    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Address passed to openMiniApp. When it is empty, dealClickEvent must fetch it first. It
     * keeps its value across rebinds unless new extras replace it.
     */
    String ipUrl = "";
    /**
     * Second extra. An empty value or the literal text "null" is normalized to the empty string.
     */
    String companyId = "";

    /**
     * Shown on the no-network, request-failure, parse-failure and download-failure paths.
     */
    private String toastMsg = "小程序升级失败，点击重新更新";
    /**
     * Keeps getLoginIp from starting a second request while one is pending. Both response
     * callbacks reset it.
     */
    private boolean isRequestLoading = false;//是否开始请求了

    /**
     * Private so that rows are built only through getViewHolder.
     */
    private TabInfoHolder(View itemView) {
        super(itemView);
    }

    public static TabInfoHolder getViewHolder(Context context, ViewGroup root) {
        // Passing attachToRoot false returns the row itself, not yet attached to root.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tab_info, root, false);
        return new TabInfoHolder(itemView);
    }

    @Override
    public void setDataAndRefreshUI(final Context context, Object dataObj, int position, Object... extr) {
        // Any object other than a TabInfoBean leaves the row untouched.
        if (dataObj instanceof TabInfoBean) {
            // Both extras must be present, so a single extra is ignored. A slot that is not a
            // String keeps the previous value.
            if (null != extr && extr.length > 1) {
                if (extr[0] instanceof String) {
                    ipUrl = (String) extr[0];
                }
                if (extr[1] instanceof String) {
                    companyId = (String) extr[1];
                }
            }
            // Weight 500 (medium) needs the Typeface.create overload added in API 28. Older
            // versions fall back to bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
                tv_title.setTypeface(typeface);
            } else {
                //设置中粗体
                tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            TabInfoBean mBean = (TabInfoBean) dataObj;
            tv_title.setText(mBean.getTitle());
            tv_info.setText(mBean.getInfo());
            String statusKey = mBean.getStatusKey();
            // The literal text "null" is treated the same as an absent key.
            if (TextUtils.isEmpty(statusKey) || TextUtils.equals("null", statusKey)) {
                statusKey = "";
            }
            if (TextUtils.isEmpty(companyId) || TextUtils.equals("null", companyId)) {
                companyId = "";
            }
            // Maps the status key to a badge state: "0" gives 1, "1" gives 2, "2" gives 3, and
            // anything else, including empty, gives 0.
            if (TextUtils.equals("0", statusKey)) {
                tv_state.setAuditStatus(1);
            } else if (TextUtils.equals("1", statusKey)) {
                tv_state.setAuditStatus(2);
            } else if (TextUtils.equals("2", statusKey)) {
                tv_state.setAuditStatus(3);
            } else {
                tv_state.setAuditStatus(0);
            }
            ImageShowUtil.showNetImg(BaseApplication.getInstance(), iv_logo, mBean.getIcon());
            // The listener is replaced on every bind, so a reused row always acts on its latest
            // bean.
            fl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getStoragePermission(context, mBean);
                }
            });


        }
    }

    private void getStoragePermission(Context context, TabInfoBean bean) {
        // With a context that is not an Activity, no permission is requested and the tap does
        // nothing.
        if (context instanceof Activity) {
            AndPermission.with((Activity) context)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> storage) {
                            //存储权限获取成功
                            dealClickEvent(context, bean);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> storage) {
                            //存储权限获取失败
                            //提示没有权限
                            ToastUtil.showSimpleToast("您已拒绝存储权限，部分功能将受限，请您到手机设置中开启存储权限");
                        }
                    }).start();
        }
    }

    private void dealClickEvent(Context mContext, TabInfoBean mBean) {
        // Only the pair status "0" with isSpecial "1" shows the waiting toast. A status "0" entry
        // that is not special continues into the else branch.
        if (TextUtils.equals("0", mBean.getStatusKey())
                && TextUtils.equals("1", mBean.getIsSpecial())) {
            ToastUtil.showSimpleToast("信息审核中，请耐心等待");
        } else {
            // An empty ipUrl routes through getLoginIp, which returns here once an address
            // arrives. Otherwise, if the package URL recorded for this appId equals the bean's,
            // the local copy is current and opens at once.
            if (TextUtils.isEmpty(ipUrl)) {
                //没有ipUrl 重新请求一次
                getLoginIp(mContext, mBean);
            } else {
                //判断小程序对象是否存储 没无则下载 有则判断与内存数据是否一致
                if (TextUtils.equals(mBean.getPackageUrl(),
                        SPUtil.getTabMiniAppUrl(mBean.getAppId()))) {
                    //一致打开小程序
                    if (mContext instanceof BusinessTypePathSelectionActivity) {
                        ((BusinessTypePathSelectionActivity) mContext).openMiniApp(mBean.getAppId(), mBean.getPackageUrl(), ipUrl, mBean.getStatusKey());
                    }
                } else {
                    // 不一致下载压缩包
                    FileUtil.delete(DownLoadResourceUtil.getTabMiniPath(mBean.getAppId()));
                    // Reached when the recorded URL differs from the bean's, including when none
                    // is recorded. The old unpacked folder was just deleted so the new zip
                    // replaces it, and the callbacks below drive the host's loading dialog.
                    DownLoadResourceUtil.downloadZip(mBean.getPackageUrl(), mBean.getAppId(), new DownLoadResourceUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadStart() {
                            // Starting at 0 keeps the bar from showing a value left over from an
                            // earlier download.
                            if (mContext instanceof BusinessTypePathSelectionActivity) {
                                ((BusinessTypePathSelectionActivity) mContext).showDownloadLoading();
                                ((BusinessTypePathSelectionActivity) mContext).setDownloadProgress(0);
                            }
                        }

                        @Override
                        public void onDownloadSuccess() {
                            if (mContext instanceof BusinessTypePathSelectionActivity) {
                                ((BusinessTypePathSelectionActivity) mContext).openMiniApp(mBean.getAppId(), mBean.getPackageUrl(), ipUrl, mBean.getStatusKey());
                            }
                        }

                        @Override
                        public void onDownloadProgress(float progress) {
                            // Progress is a fraction: 0.42 becomes 42, and because the cast
                            // truncates, 0.999 shows 99.
                            int p = (int) (progress * 100);
                            if (mContext instanceof BusinessTypePathSelectionActivity) {
                                ((BusinessTypePathSelectionActivity) mContext).setDownloadProgress(p);
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            // Only the toast appears here. Closing the dialog is left to
                            // onDownloadFinish.
                            ToastUtil.showSimpleToast(toastMsg);
                        }

                        @Override
                        public void onDownloadFinish() {
                            // The loading dialog is dismissed only here, not in the success or
                            // failure callbacks.
                            if (mContext instanceof BusinessTypePathSelectionActivity) {
                                ((BusinessTypePathSelectionActivity) mContext).dismissDownloadLoading();
                            }

                        }
                    });
                }
            }
        }
    }

    private void getLoginIp(Context mContext, TabInfoBean mBean) {
        // Without a network connection the failure toast shows and isRequestLoading is left
        // unchanged.
        if (!NetWorkUtil.IsNetWorkEnable(mContext)) {
            ToastUtil.showSimpleToast(toastMsg);
            return;
        }
        // A tap during a pending request is dropped, not queued.
        if (isRequestLoading) {
            //正在请求不再请求
            return;
        }
        isRequestLoading = true;
        // Request tagged "GET_IP_URL" and sent with no parameters. The reply is parsed as JSON
        // below.
        HttpApi.getAsyncData("GET_IP_URL", "https://api.port-app.example/user/v2/merge/getIp.do",
                null, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String s, String backStr, NetResponse netResponse) {
                        // If the host activity is finishing, the response is dropped before
                        // isRequestLoading is reset.
                        if (mContext instanceof BusinessTypePathSelectionActivity) {
                            if (((BusinessTypePathSelectionActivity) mContext).isFinishing()) {
                                return;
                            }
                        }
                        isRequestLoading = false;
                        try {
                            JSONObject object = new JSONObject(backStr);
                            // errorCode "0" means success and "value" holds the address. Any other
                            // code shows errMsg.
                            String code = object.optString("errorCode");
                            String msg = object.optString("errMsg");
                            if (TextUtils.equals("0", code)) {
                                // optString returns "" when value is missing. The empty address is
                                // still stored, but no retry follows, which avoids an endless loop
                                // back into getLoginIp.
                                ipUrl = object.optString("value");
                                if (mContext instanceof BusinessTypePathSelectionActivity) {
                                    ((BusinessTypePathSelectionActivity) mContext).setIp_url(ipUrl);
                                }
                                if (!TextUtils.isEmpty(ipUrl)) {
                                    dealClickEvent(mContext, mBean);
                                }

                            } else {
                                ToastUtil.showSimpleToast(msg);
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON falls back to the generic failure
                            // toast.
                            ToastUtil.showSimpleToast(toastMsg);
                        }
                    }

                    @Override
                    public void onDataFailure(String s, NetResponse netResponse) {
                        // A finishing host drops the failure as well, again before the flag is
                        // reset.
                        if (mContext instanceof BusinessTypePathSelectionActivity) {
                            if (((BusinessTypePathSelectionActivity) mContext).isFinishing()) {
                                return;
                            }
                        }
                        isRequestLoading = false;
                        ToastUtil.showSimpleToast(toastMsg);
                    }
                });
    }

}
