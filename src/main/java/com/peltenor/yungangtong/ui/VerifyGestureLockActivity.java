/*
 * Screen that checks a drawn gesture pattern with the server for the operation named by the
 * operateType extra: logging in, proving the old pattern before a change, or switching gesture
 * login off. A long enough pattern becomes a list of 1-based dot numbers, and getPublicKey fetches
 * an RSA key, encrypts the pattern and hands a parameter map to gestureLogin, verifyGestureLogin
 * or closeGestureLogin. The isRequestLoading flag and the loading dialog span the whole chain from
 * key fetch to final reply. finish cancels the four tagged requests.
 */
package com.peltenor.yungangtong.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.LoginSuccessUtil;
import com.peltenor.yungangtong.utils.PhoneUtil;
import com.peltenor.yungangtong.utils.RSAUtil;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;
import com.briletec.lib.view.dialog.CommonSingleDialog;
import com.briletec.lib.view.dialog.listener.ICommonSingleDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手势密码--验证手势密码
 */
public class VerifyGestureLockActivity extends BaseCompatActivity {
    /** 验证手势密码 */
    public static final String OPERATE_VERIFY = "VERIFY";
    /** 登录 */
    public static final String OPERATE_LOGIN = "LOGIN";
    /**
     * Operation value for switching gesture login off; like OPERATE_VERIFY it shows the
     * original-pattern prompt and the forgot-gesture link.
     */
    public static final String OPERATE_CLOSE = "CLOSE";
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.setting_hint)
    TextView mSettingHintText;
    @BindView(R.id.gesture_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.hintTV)
    TextView hintTV;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.reSet)
    TextView tvForgetGesture;

    /**
     * Filled from Intent extras by ARouter injection in initData, so the empty strings remain when
     * an extra is absent. When operateType matches none of the three OPERATE_ constants,
     * getPublicKey sends no final request.
     */
    String loginAccount = "";
    String token = "";
    String operateType = "";

    /**
     * Shake animation loaded once and reused for every too-short-pattern hint.
     */
    private Animation animation;
    private LoadingDialog mLoading;
    /**
     * Created only after a successful gesture login; onResume and finish act on it only when it is
     * non-null.
     */
    private LoginSuccessUtil loginSuccessUtil;
    /**
     * Blocks a second key request while a chain is running; set in getPublicKey and cleared by the
     * reply handlers that end the chain.
     */
    private boolean isRequestLoading = false;

    @Override
    public int initLayout() {
        return R.layout.activity_gesture_set;
    }

    @Override
    public void initData() {
        // Injection must run before initView, which reads operateType and loginAccount to choose
        // the prompt text.
        ARouter.getInstance().inject(this);
        initView();
        initListener();
    }

    private void initView() {
        setTransparentStatusBar(statusBar);
        animation = AnimationUtils.loadAnimation(this, R.anim.shake);

        tvNotice.setText("验证手势密码");
        // API 28 added Typeface.create with a numeric weight, used here for weight 500; older
        // versions fall back to plain bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Verify and close ask for the original pattern and show the forgot-gesture link; any
        // other operateType, including login, shows the masked login account instead.
        if (OPERATE_VERIFY.equals(operateType) || OPERATE_CLOSE.equals(operateType)) {// 修改手势密码、关闭手势登录
            mSettingHintText.setText("请输入原手势密码");
            tvForgetGesture.setText(getResources().getString(R.string.gesture_forget));
            tvForgetGesture.setVisibility(View.VISIBLE);
        } else {
            mSettingHintText.setText("请输入手势密码");
            tvAccount.setText(PhoneUtil.maskPhoneNumber(loginAccount));
        }
    }

    private void initListener() {
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Patterns shorter than the minimum are rejected locally with a shaking hint,
                // WRONG styling and a delayed clear, and no network call is made.
                if (pattern.size() < SetGestureLockActivity.MIN_DOT_COUNT) {
                    hintTV.setVisibility(View.VISIBLE);
                    hintTV.setText(String.format(getString(R.string.gesture_setting_min_dot), SetGestureLockActivity.MIN_DOT_COUNT));
                    hintTV.startAnimation(animation);
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    resetGesture();
                } else {
                    hintTV.setVisibility(View.INVISIBLE);

                    // Dot ids start at 0, so adding 1 gives 1-based numbers; for example ids 0, 1,
                    // 2, 5 become [1, 2, 3, 6].
                    List<Integer> answerList = new ArrayList<>();
                    for (PatternLockView.Dot dot : pattern) {
                        answerList.add(dot.getId() + 1);
                    }

                    getPublicKey(answerList);
                }
            }

            @Override
            public void onCleared() {

            }
        });
    }

    /**
     * Clears the pattern after 500 ms so the user briefly sees the WRONG or entered state before
     * it disappears.
     */
    private void resetGesture() {
        new Handler().postDelayed(() -> mPatternLockView.clearPattern(), 500);
    }

    @OnClick({R.id.iv_back, R.id.reSet})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.reSet) {
            // Forgot-gesture link hands the token and account to the SMS verification screen and
            // closes this one.
            ARouterUtil.launchMsgVerifyActivity(token, loginAccount);
            finish();
        }
    }

    // 获取公钥
    private void getPublicKey(List<Integer> answerList) {
        // The network check runs before the busy flag is set, so failing it leaves the screen free
        // for another attempt.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            resetGesture();
            return;
        }

        // A pattern completed while an earlier chain is still waiting for replies is dropped.
        if (isRequestLoading) return;
        isRequestLoading = true;
        showLoading();

        HttpApi.getAsyncData(TAG + "GetRSAPubKeyUrl", "https://api.harbor-app.example/user/v2/sso/getRandom", new HashMap<>(), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String data, NetResponse result) {
                // Replies may arrive after finish has been called, so every callback returns early
                // once the screen is finishing.
                if (isFinishing()) return;

                // Expects a JSON object whose data object carries a non-empty key string; any
                // other shape ends the chain with the same retry toast, a delayed clear and the
                // busy flag reset.
                if (!TextUtils.isEmpty(data) && JSON.isValidObject(data)) {
                    JSONObject resultJson = JSON.parseObject(data);
                    JSONObject keyObject = resultJson.getJSONObject("data");
                    if (keyObject != null) {
                        String key = keyObject.getString("key");
                        if (TextUtils.isEmpty(key)) {
                            dismissLoading();
                            isRequestLoading = false;
                            resetGesture();
                            ToastUtil.showSimpleToast("验证手势密码失败，请重试");
                            return;
                        }

                        // The key is fetched fresh for each attempt, and only the encrypted
                        // pattern string is sent, never the raw dot list.
                        String answer = RSAUtil.encrypt(list2String(answerList), key);

                        Map<String, String> params = new HashMap<>();
                        // Every request carries the device id; login adds phone and gestureData,
                        // verify adds oldGestureData, and close adds gestureData with status 0.
                        params.put("deviceId", SecretUtils.getAppRegisterId());

                        if (OPERATE_LOGIN.equals(operateType)) {
                            params.put("phone", loginAccount);
                            params.put("gestureData", answer);
                            gestureLogin(params);
                        } else if (OPERATE_VERIFY.equals(operateType)) {
                            params.put("oldGestureData", answer);
                            verifyGestureLogin(params);
                        } else if (OPERATE_CLOSE.equals(operateType)) {
                            params.put("gestureData", answer);
                            params.put("status", "0");
                            closeGestureLogin(params);
                        }
                    } else {
                        dismissLoading();
                        isRequestLoading = false;
                        resetGesture();
                        ToastUtil.showSimpleToast("验证手势密码失败，请重试");
                    }
                } else {
                    dismissLoading();
                    isRequestLoading = false;
                    resetGesture();
                    ToastUtil.showSimpleToast("验证手势密码失败，请重试");
                }
            }

            @Override
            public void onDataFailure(String url, NetResponse result) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                resetGesture();
                ToastUtil.showSimpleToast("验证手势密码失败，请稍后重试");
            }
        });
    }

    // 验证手势密码
    private void verifyGestureLogin(Map<String, String> params) {
        // Sends the old pattern with the session token; code 200 with a non-empty data string
        // yields a gesture token, which goes with the session token to the set-gesture screen in
        // UPDATE mode.
        HttpApi.postAsyncJsonData(TAG + "VerifyGestureLoginUrl", "https://api.harbor-app.example/user/v2/appOtherLogin/checkGestureGetGestureToken",
                JSON.toJSONString(params), new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String url, String data, NetResponse result) {
                        if (isFinishing()) return;
                        dismissLoading();
                        isRequestLoading = false;

                        // Loading and busy flag are cleared before parsing, so a malformed body
                        // caught below still leaves the screen usable.
                        try {
                            org.json.JSONObject obj = new org.json.JSONObject(data);
                            String code = obj.optString("code");
                            String msg = obj.optString("message");
                            String gestureToken = obj.optString("data");

                            if (TextUtils.equals("200", code) && !gestureToken.isEmpty()) {
                                // 跳转到 设置手势密码页面
                                ARouterUtil.launchSetGestureLockActivity("UPDATE", VerifyGestureLockActivity.this.token, gestureToken);
                                finish();
                            } else {
                                resetGesture();
                                // Falls back to a fixed text when the server sends an empty
                                // message.
                                ToastUtil.showSimpleToast(msg.isEmpty() ? "验证手势密码失败" : msg);
                            }
                        } catch (Exception e) {
                            resetGesture();
                            ToastUtil.showSimpleToast("验证手势密码失败，请重试！");
                        }
                    }

                    @Override
                    public void onDataFailure(String url, NetResponse result) {
                        if (isFinishing()) return;
                        dismissLoading();
                        isRequestLoading = false;
                        resetGesture();
                        ToastUtil.showSimpleToast("验证手势密码失败，请重试");
                    }
                }, token);
    }

    // 手势密码登录
    private void gestureLogin(Map<String, String> params) {
        // Unlike the verify and close calls, this login request is sent without a session token.
        HttpApi.postAsyncJsonData(TAG + "GestureLoginUrl", "https://api.harbor-app.example/user/v2/appOtherLogin/gestureDataLogin", JSON.toJSONString(params), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String data, NetResponse result) {
                if (isFinishing()) return;

                dismissLoading();
                isRequestLoading = false;
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(data);
                    String code = obj.optString("code");
                    String msg = obj.optString("message");

                    if (TextUtils.equals("200", code)) {
                        org.json.JSONObject dataObj = obj.optJSONObject("data");

                        if (dataObj != null) {
                            // The account is saved first because the helper below reads it back
                            // from SPUtil.
                            SPUtil.setUserLoginAccount(loginAccount);

                            String companyId = dataObj.optString("companyId");
                            // This local token from the login reply shadows the token field, which
                            // keeps the value from the Intent.
                            String token = dataObj.optString("token");

                            // Marks the app as logged in and gives LoginSuccessUtil the new token,
                            // company id and lastLoginPage before getMiniInfo; the screen stays
                            // open at this point.
                            MyApplication.isLogined = true;
                            loginSuccessUtil = new LoginSuccessUtil(VerifyGestureLockActivity.this, SPUtil.getUserLoginAccount(), token, companyId);
                            loginSuccessUtil.setLastMiniApp(dataObj.optString("lastLoginPage"));
                            loginSuccessUtil.getMiniInfo();
                        } else {
                            ToastUtil.showSimpleToast("登录失败，请重试");
                        }
                    } else if (TextUtils.equals("5001", code)) {
                        // Code 5001 shows the server message in a dialog that ignores outside
                        // touches and the back key; confirming turns off both gesture and
                        // fingerprint login for loginAccount locally and closes the screen.
                        CommonSingleDialog.Builder builder = new CommonSingleDialog.Builder(VerifyGestureLockActivity.this);
                        CommonSingleDialog dialog = builder.setContentStr(msg)
                                .setConfirmStr("确定")
                                .setContentGravity(Gravity.CENTER)
                                .setCanTouchOutside(false)
                                .setCanTouchBackPress(false)
                                .setListener(new ICommonSingleDialogListener() {
                                    @Override
                                    public void onOk(Dialog dialog) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }

                                        // 关闭手势登录，并关闭指纹登录
                                        SPUtil.setUserLoginType(loginAccount, Constant.LOGIN_TYPE_GESTURE, false);
                                        SPUtil.setUserLoginType(loginAccount, Constant.LOGIN_TYPE_FINGER, false);

                                        finish();
                                    }

                                    @Override
                                    public void onKeyBack(Dialog dialog) {}
                                })
                                .createDialog();
                        dialog.show();
                    } else {
                        // Other codes keep the screen open for another try and show the server
                        // message unchanged.
                        resetGesture();
                        ToastUtil.showSimpleToast(msg);
                    }
                } catch (Exception e) {
                    resetGesture();
                    ToastUtil.showSimpleToast("登录失败，请重试！");
                }
            }

            @Override
            public void onDataFailure(String url, NetResponse result) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                resetGesture();
                ToastUtil.showSimpleToast("登录失败，请重试");
            }
        });
    }

    // 关闭手势密码登录
    private void closeGestureLogin(Map<String, String> params) {
        // Sends the pattern with status 0 and the session token; on code 200 gesture login is
        // turned off locally for the account stored in SPUtil, not the loginAccount extra, and the
        // screen closes.
        HttpApi.postAsyncJsonData(TAG + "SetGestureLoginUrl", "https://api.harbor-app.example/user/v2/appOtherLogin/setGestureData", JSON.toJSONString(params), new OnNetDataListener() {
            @Override
            public void onDataSuccess(String url, String data, NetResponse result) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(data);
                    String code = obj.optString("code");
                    String msg = obj.optString("message");

                    if (TextUtils.equals("200", code)) {
                        /** 关闭手势密码登录方式 */
                        SPUtil.setUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_GESTURE, false);
                        finish();
                    } else {
                        resetGesture();
                        ToastUtil.showSimpleToast(msg);
                    }
                } catch (Exception e) {
                    resetGesture();
                    ToastUtil.showSimpleToast("关闭手势登录失败，请重试！");
                }
            }

            @Override
            public void onDataFailure(String url, NetResponse result) {
                if (isFinishing()) return;
                dismissLoading();
                isRequestLoading = false;
                resetGesture();
                ToastUtil.showSimpleToast("关闭手势登录失败，请重试");
            }
        }, token);
    }

    /**
     * Builds the non-cancelable dialog once and reuses it; the isShowing check keeps it from being
     * shown twice.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }

        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void dismissLoading() {
        // Skips dismissal once the screen is finishing, matching the early returns in the
        // callbacks.
        if (!isFinishing()) {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves fullscreen mode each time the screen comes back to the front and reapplies the
        // transparent status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setTransparentStatusBar(statusBar);
        // After a gesture login has succeeded here, returning to this screen calls the helper's
        // closeUniMp.
        if (loginSuccessUtil != null) {
            loginSuccessUtil.closeUniMp();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels requests by the same tags used when sending, so a reply cannot reach a closed
        // screen; a renamed tag must change in both places.
        HttpApi.cancelRequest(TAG + "GetRSAPubKeyUrl");
        HttpApi.cancelRequest(TAG + "SetGestureLoginUrl");
        HttpApi.cancelRequest(TAG + "GestureLoginUrl");
        HttpApi.cancelRequest(TAG + "VerifyGestureLoginUrl");
        // Also stops the requests the login helper started.
        if (loginSuccessUtil != null) {
            loginSuccessUtil.cancelHttp();
        }
    }
}
