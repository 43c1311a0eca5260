/*
 * Shows and changes the fingerprint and gesture login switches for the account stored in SPUtil.
 * The switches are read from stored flags in initView and again in every onResume. Turning
 * fingerprint on checks for hardware and enrolled fingerprints, then opens LoginFingerActivity
 * with the token. Turning it off posts to the disable endpoint and clears the flag only on code
 * 200. Gesture changes go to other screens through ARouterUtil with a mode string.
 */
package com.peltenor.yungangtong.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.biometric.BiometricPromptManager;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginManageActivity extends BaseCompatActivity {
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.cb_finger_login)
    CheckBox cbFingerLogin;
    @BindView(R.id.cb_gesture_login)
    CheckBox cbGestureLogin;
    @BindView(R.id.tv_update_gesture)
    TextView tvUpdateGesture;

    /**
     * Routed token, forwarded to every screen launched from here and sent with the disable
     * request.
     */
    String token = "";
    private LoadingDialog mLoading;
    private boolean isRequestLoading = false;

    @Override
    public int initLayout() {
        return R.layout.activity_login_manage;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        initView();
        setListener();
    }

    private void initView() {
        setTransparentStatusBar(statusBar);
        //根据本地保存的值，加载CheckBox
        cbFingerLogin.setChecked(SPUtil.getUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_FINGER));
        cbGestureLogin.setChecked(SPUtil.getUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_GESTURE));
        // The reset-gesture entry shows only while gesture login is on.
        tvUpdateGesture.setVisibility(cbGestureLogin.isChecked() ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void setListener() {
        rlBack.setOnClickListener(view -> onBackPressed());
        //指纹解锁界面
        cbFingerLogin.setOnClickListener(view -> {
            //当前按钮状态
            boolean checked = cbFingerLogin.isChecked();
            // 首先设置为反状态，后面根据实际情况再看是否要重新设置
            cbFingerLogin.setChecked(!checked);
            // The box has already toggled when the click arrives, so checked is the requested
            // state, and the box is put back at once. It changes later only from stored flags or a
            // confirmed disable. For example, tapping an unchecked box gives checked = true; the
            // box is reset to unchecked and the enable flow starts.
            if (checked) {
                //开启
                BiometricPromptManager manager = BiometricPromptManager.from(this);
                // Missing hardware or no enrolled fingerprint each stop here with a toast, and the
                // box stays off.
                if (!manager.isHardwareDetected()) {
                    ToastUtil.showSimpleToast("您的手机不支持指纹登录");
                    return;
                }
                // 判断是否有存储的指纹
                if (!manager.hasEnrolledFingerprints()) {
                    ToastUtil.showSimpleToast(getString(R.string.no_finger));
                    return;
                }
                //输入登录密码
                ARouterUtil.launchLoginFingerActivity(token);
            } else {
                //关闭,联网关闭
                closeFingerLogin();
            }
        });
        //手势解锁，开启跳转
        cbGestureLogin.setOnClickListener(view -> {
            // This box is not put back, so it shows the requested state until onResume rereads the
            // stored flag; "SET" opens gesture setup, and "CLOSE" opens verification to turn it
            // off.
            if (cbGestureLogin.isChecked()) {
                ARouterUtil.launchSetGestureLockActivity("SET", token, "");
            } else {
                ARouterUtil.launchVerifyGestureLockActivity("CLOSE", token, SPUtil.getUserLoginAccount());
            }
        });
        // Opens the verify-gesture screen in "VERIFY" mode with the stored account.
        tvUpdateGesture.setOnClickListener(view -> {
            //重设手势密码
            ARouterUtil.launchVerifyGestureLockActivity("VERIFY", token, SPUtil.getUserLoginAccount());
        });
    }

    @Override
    protected void onResume() {
        // Restores the non-fullscreen window and the status bar, then reloads both switches and
        // the reset entry from the stored flags.
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setTransparentStatusBar(statusBar);
        //根据本地保存的值，加载CheckBox
        cbFingerLogin.setChecked(SPUtil.getUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_FINGER));
        cbGestureLogin.setChecked(SPUtil.getUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_GESTURE));
        tvUpdateGesture.setVisibility(cbGestureLogin.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * 取消请求
     */
    @Override
    public void finish() {
        super.finish();
        // Cancels the request by the same tag used in closeFingerLogin.
        HttpApi.cancelRequest(TAG + "CloseFingerLoginUrl");
    }

    /**
     * 关闭指纹登录
     */
    private void closeFingerLogin() {
        // When offline or with a request already in flight, nothing is sent and the box stays
        // checked, as the click handler already put it back.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) return;
        isRequestLoading = true;
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("phone", SPUtil.getUserLoginAccount());
        map.put("deviceId", SecretUtils.getAppRegisterId());
        HttpApi.postAsyncDataToken(TAG + "CloseFingerLoginUrl",
                "https://api.harbor-service.example/user/v2/appOtherLogin/disableFingerprintLogin", map,
                new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String sourceTag, String sourceJson, NetResponse response) {
                        // The callbacks skip all work once the activity is finishing; otherwise
                        // the guard is cleared before the body is parsed.
                        if (isFinishing()) return;
                        dismissLoading();
                        isRequestLoading = false;
                        try {
                            JSONObject jo = new JSONObject(sourceJson);
                            String code = jo.optString("code");
                            String message = jo.optString("message");
                            // Only code "200" clears the stored flag and unchecks the box; any
                            // other code or a parse error leaves fingerprint login shown as on.
                            if (TextUtils.equals("200", code)) {
                                //关闭指纹登录成功，更新本地状态
                                SPUtil.setUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_FINGER, false);
                                cbFingerLogin.setChecked(false);
                            } else {
                                ToastUtil.showSimpleToast(message);
                            }
                        } catch (Exception e) {
                            ToastUtil.showSimpleToast("关闭指纹登录失败，请重试！");
                        }
                    }

                    @Override
                    public void onDataFailure(String sourceTag, NetResponse response) {
                        if (isFinishing()) return;
                        dismissLoading();
                        isRequestLoading = false;
                        ToastUtil.showSimpleToast("关闭指纹登录失败，请重试");
                    }
                }, token);
    }

    /**
     * 显示加载蒙版
     */
    private void showLoading() {
        // The dialog is built once with setCanCancel(false) and reused, and it is never shown
        // twice at once.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 隐藏加载
     */
    private void dismissLoading() {
        // No dismiss happens once the activity is finishing, matching the early returns in the
        // callbacks.
        if (isFinishing()) return;
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

}
