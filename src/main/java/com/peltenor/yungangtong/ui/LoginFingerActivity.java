/*
 * Turns on fingerprint login for the account stored in SPUtil. The user retypes the login
 * password, and the login endpoint checks it. A biometric prompt then supplies a Signature, which
 * signs the phone and device id, and the signature and public key are posted to the enable
 * endpoint with the routed token. Control runs actionLogin → dealLoginData → fingerLogin →
 * openFingerLogin → dealOpenFingerData. Success stores the finger login flag for the account and
 * closes the screen. Both requests share isRequestLoading, the loading dialog and the confirm
 * button's enabled state, and finish cancels both by tag.
 */
package com.peltenor.yungangtong.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.biometric.BiometricPromptManager;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.KeyBoardUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;
import com.briletec.lib.view.dialog.CommonSingleDialog;
import com.briletec.lib.view.dialog.listener.ICommonSingleDialogListener;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class LoginFingerActivity extends BaseCompatActivity {
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.iv_pwd_view)
    ImageView ivPwdView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Sent with the enable request; injection in initData replaces the empty default with the
     * "token" router extra when one is present.
     */
    String token = "";
    private LoadingDialog mLoading;
    private boolean isPwdHidden = true;
    /**
     * Guards against a second request while one is in flight; reset in the network callbacks and
     * when signing fails.
     */
    private boolean isRequestLoading = false;

    @Override
    public int initLayout() {
        return R.layout.activity_login_finger;
    }

    /**
     * Injection runs first so token is set before any request can start, and the keyboard is
     * raised only after the listeners exist.
     */
    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initDelay();
    }

    private void initView() {
        setTransparentStatusBar(statusBar);
        // Typeface.create with a numeric weight exists only from API 28, so older devices get the
        // bold style in place of weight 500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The button stays disabled unless the field already holds six characters after trimming.
        setLoginEnable();
    }

    private void setListener() {
        rlBack.setOnClickListener(view -> onBackPressed());
        ivPwdView.setOnClickListener(view -> {
            isPwdHidden = !isPwdHidden;
            ivPwdView.setImageResource(isPwdHidden ? R.mipmap.icon_login_psd_view : R.mipmap.icon_login_psd_view_pre);
            etLoginPwd.setTransformationMethod(
                    isPwdHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            // Puts the cursor at the trimmed length, which is the end unless the text has trailing
            // whitespace.
            etLoginPwd.setSelection(getLoginPwdStr().length());
        });
        tvConfirm.setOnClickListener(view -> actionLogin());
        //密码输入状态
        etLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginEnable();
            }
        });
    }

    /**
     * 验证登录
     */
    private void actionLogin() {
        // Verifies the typed password against the login endpoint, sending it with the stored phone
        // and this install's register id; when offline, nothing is sent.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        // Drops taps while a request is in flight; the flag, the disabled button and the loading
        // dialog are set together and undone together in both callbacks.
        if (isRequestLoading) return;
        isRequestLoading = true;
        tvConfirm.setEnabled(false);
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("hardwareCode", SecretUtils.getAppRegisterId());
        map.put("phone", getLoginAccountStr());
        map.put("password", getLoginPwdStr());
        HttpApi.postAsyncData(TAG + "LoginActionUrl", "https://api.harbor-service.example/user/v2/merge/login.do", map,
                new OnNetDataListener() {
            @Override
            public void onDataSuccess(String sourceTag, String sourceJson, NetResponse response) {
                // Once the activity is finishing, no views are touched. The flag is cleared before
                // dealLoginData so that openFingerLogin, which runs after the prompt, passes its
                // guard.
                if (isFinishing()) return;
                dismissLoading();
                tvConfirm.setEnabled(true);
                isRequestLoading = false;
                dealLoginData(sourceJson);
            }

            @Override
            public void onDataFailure(String sourceTag, NetResponse response) {
                if (isFinishing()) return;
                dismissLoading();
                tvConfirm.setEnabled(true);
                isRequestLoading = false;
                ToastUtil.showSimpleToast("请求失败，请重试");
            }
        });
    }

    /**
     * 处理验证登录数据
     */
    private void dealLoginData(String sourceJson) {
        try {
            JSONObject jo = new JSONObject(sourceJson);
            String code = jo.optString("errorCode");
            String message = jo.optString("errMsg");
            // Any of these four codes counts as a verified password and opens the prompt. Any
            // other code, including a missing errorCode that optString turns into "", shows errMsg
            // as a toast, and errMsg may be empty.
            if (TextUtils.equals("0", code) || TextUtils.equals("22222", code) ||
                    TextUtils.equals("33333", code) || TextUtils.equals("508", code)) {
                //验证成功
                fingerLogin();
            } else {
                ToastUtil.showSimpleToast(message);
            }
        } catch (Exception e) {
            // Catches a body that does not parse as a JSON object.
            ToastUtil.showSimpleToast("请求失败，请重试！");
        }
    }

    /**
     * 指纹解锁
     */
    private void fingerLogin() {
        BiometricPromptManager mManager = BiometricPromptManager.from(this);
        mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onSucceeded(Cipher cipher, Signature signature) {
                // The Cipher goes unused; only the Signature and the manager's public key go on to
                // the enable request.
                openFingerLogin(mManager.getPublicKey(), signature);
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onError(int errorCode, String errString) {
                // Only temporary or permanent lockout gets a dialog; other errors, failures,
                // cancel and use-password leave the screen as it is.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    //弹框显示锁定状态
                    new CommonSingleDialog.Builder(LoginFingerActivity.this)
                            .setContentStr(getResources().getString(R.string.finger_lock))
                            .setConfirmStr("确定")
                            .setContentGravity(Gravity.CENTER)
                            .setCanTouchOutside(false)
                            .setCanTouchBackPress(false)
                            .setListener(new ICommonSingleDialogListener() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    // The confirm button is the only way to close this dialog,
                                    // since outside touches and back presses are turned off and
                                    // onKeyBack is empty.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onKeyBack(Dialog dialog) {
                                }
                            })
                            .createDialog().show();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onUsePassword() {
            }
        });
    }

    /**
     * 开启指纹登录
     */
    private void openFingerLogin(String publicKey, Signature signature) {
        // Checks the network and the in-flight guard again, because this is a second request made
        // after the prompt.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) return;
        isRequestLoading = true;
        tvConfirm.setEnabled(false);
        showLoading();
        String phone = getLoginAccountStr();
        String deviceId = SecretUtils.getAppRegisterId();
        String encryptData;
        try {
            // Signs the phone and register id joined by a comma in UTF-8; for example, phone
            // 5550100 and id abc give "5550100,abc". Both values are also sent in plain form.
            // update and sign throw SignatureException if the Signature is not set up for signing.
            signature.update(phone.concat(",").concat(deviceId).getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line without a trailing newline.
            encryptData = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (SignatureException e) {
            // No callback will run on this path, so the loading state is undone here; otherwise
            // the button and the guard would stay locked.
            dismissLoading();
            tvConfirm.setEnabled(true);
            isRequestLoading = false;
            ToastUtil.showSimpleToast("开启指纹登录签名失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("deviceId", deviceId);
        map.put("encryptData", encryptData);
        map.put("publicKey", publicKey);
        // Unlike the login call, this request carries the routed token.
        HttpApi.postAsyncDataToken(TAG + "OpenFingerLoginUrl",
                "https://api.harbor-service.example/user/v2/appOtherLogin/enableFingerprintLogin", map,
                new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String sourceTag, String sourceJson, NetResponse response) {
                        if (isFinishing()) return;
                        dismissLoading();
                        tvConfirm.setEnabled(true);
                        isRequestLoading = false;
                        dealOpenFingerData(sourceJson);
                    }

                    @Override
                    public void onDataFailure(String sourceTag, NetResponse response) {
                        if (isFinishing()) return;
                        dismissLoading();
                        tvConfirm.setEnabled(true);
                        isRequestLoading = false;
                        ToastUtil.showSimpleToast("开启指纹登录失败，请重试");
                    }
                }, token);
    }

    /**
     * 获取开启解锁数据
     */
    private void dealOpenFingerData(String sourceJson) {
        try {
            JSONObject jo = new JSONObject(sourceJson);
            // This endpoint answers with "code" and "message", not the "errorCode" and "errMsg"
            // keys that dealLoginData reads.
            String code = jo.optString("code");
            String message = jo.optString("message");
            if (TextUtils.equals("200", code)) {
                //开启指纹登录成功，关闭当前页面
                SPUtil.setUserLoginType(SPUtil.getUserLoginAccount(), Constant.LOGIN_TYPE_FINGER, true);
                finish();
            } else {
                ToastUtil.showSimpleToast(message);
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("开启指纹登录失败，请重试！");
        }
    }

    /**
     * 当前登录账号
     */
    private String getLoginAccountStr() {
        // Read from stored preferences rather than from this screen, so both requests use
        // whichever account is saved.
        return SPUtil.getUserLoginAccount();
    }

    /**
     * 输入的登录密码
     */
    private String getLoginPwdStr() {
        // Returns "" before the views are bound; trimming keeps surrounding spaces out of both the
        // length check and the request.
        if (etLoginPwd == null) return "";
        return etLoginPwd.getText().toString().trim();
    }

    /**
     * 设置登录状态
     */
    private void setLoginEnable() {
        // Six characters is the minimum: "12345" disables the button and "123456" enables it; the
        // background then follows isEnabled.
        if (getLoginPwdStr().length() < 6) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
        tvConfirm.setBackgroundResource(tvConfirm.isEnabled() ? R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    /**
     * 显示加载蒙版
     */
    private void showLoading() {
        // The dialog is built once with setCanCancel(false) and reused, and show is skipped when
        // it is already visible.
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
        if (isFinishing()) return;
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * 进入弹键盘
     */
    private void initDelay() {
        // After 500 ms the field takes focus and the soft keyboard opens, unless the screen has
        // closed in the meantime.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            etLoginPwd.setFocusable(true);
            etLoginPwd.setFocusableInTouchMode(true);
            etLoginPwd.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(etLoginPwd, 0);
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the system status bar shown on each resume, then reapplies the transparent status
        // bar view.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setTransparentStatusBar(statusBar);
    }

    /**
     * 收起键盘
     */
    @Override
    public void finish() {
        // Hides the keyboard, then cancels both tags used in actionLogin and openFingerLogin.
        KeyBoardUtil.hideKeyBoard(this);
        super.finish();
        HttpApi.cancelRequest(TAG + "LoginActionUrl");
        HttpApi.cancelRequest(TAG + "OpenFingerLoginUrl");
    }
}
