/*
 * Drives a password-reset screen where the user enters a phone number, types an image captcha
 * fetched with OkHttp, requests an SMS code and then submits a new password twice. Text watchers
 * and the agreement toggle call setLoginEnable and updateCodeButton so the confirm and send-code
 * buttons follow the input, while a 60-second CountDownTimer holds the send-code button disabled
 * after a code is sent. Both server requests share isRequestLoading, so a second submit or code
 * request is dropped while one is pending. A captcha response must arrive before
 * getVerificationCode, because it sends the captcha id taken from that response. On a success code
 * the phone and password are saved through SPUtil, the login screen is launched and finish cancels
 * both tagged requests and the timer.
 */
package com.peltenor.yungangtong.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.PhoneUtil;
import com.briletec.lib.network.BackendHost;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.KeyBoardUtil;
import com.briletec.lib.utils.LogUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseCompatActivity {
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.iv_register_pwd_view)
    ImageView ivRegisterPwdView;
    @BindView(R.id.et_register_pwd_again)
    EditText etRegisterPwdAgain;
    @BindView(R.id.iv_register_pwd_again_view)
    ImageView ivRegisterPwdAgainView;
    @BindView(R.id.iv_login_agree)
    ImageView ivLoginAgree;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.tv_login_agree_notice)
    TextView tvLoginAgreeNotice;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Starts false, so confirm stays disabled and the agreement notice stays visible until the
     * user ticks the agreement icon.
     */
    private boolean isAgreeClause = false;
    /**
     * Both password flags start true to match the masked default; each click flips one flag and
     * swaps its icon and transformation together.
     */
    private boolean isPwdHidden = true;
    private boolean isPwdAgainHidden = true;
    private LoadingDialog mLoading;
    /**
     * Set just before either request starts and cleared in that request's callbacks, but only when
     * the activity isn't finishing.
     */
    private boolean isRequestLoading = false;
    /**
     * Taken from the X-Captcha-Id header of each successful captcha response and sent as captchaId
     * next to picCode; it stays null until the first such response arrives.
     */
    private String XCaptchaId;

    /**
     * The timer runs COUNT_DOWN_TIME + COUNT_DOWN_ERROR = 60000 + 60 = 60060 ms and ticks every
     * 1000 ms.
     */
    private static final int COUNT_DOWN_TIME = 1000 * 60;
    private static final int COUNT_DOWN_SEPARATE = 1000;
    public static final int COUNT_DOWN_ERROR = 60;
    private boolean isCountDown = false;
    /**
     * With the extra 60 ms, a first tick that lands slightly under 60060 ms still divides to 60
     * rather than 59. Later ticks count down by one second each.
     */
    private CountDownTimer mDownTimer = new CountDownTimer(COUNT_DOWN_TIME + COUNT_DOWN_ERROR, COUNT_DOWN_SEPARATE) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("Timer:", millisUntilFinished + "");
            // Integer division of the remaining milliseconds, e.g. 45300 / 1000 = 45, so the label
            // shows whole seconds.
            tvCountDown.setText(millisUntilFinished / COUNT_DOWN_SEPARATE + "s后可重发");
            // Setting the flag on every tick keeps the send-code button disabled even when a phone
            // edit reruns updateCodeButton mid-countdown.
            isCountDown = true;
            updateCodeButton();
        }

        @Override
        public void onFinish() {
            // After the countdown, updateCodeButton re-enables the button only if the phone field
            // still holds 11 characters.
            tvCountDown.setText("重新发送");
            isCountDown = false;
            updateCodeButton();
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        // initView sets the first button states and starts the first captcha fetch before any
        // listener exists; initDelay runs last to focus the phone field.
        initView();
        setListener();
        initDelay();
    }

    private void initView() {
        setTransparentStatusBar(statusBar);
        ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
        tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
        // API 28 and later get a weight-500 typeface; older versions fall back to plain bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The phone field is empty here, so the send-code button starts disabled in the lighter
        // color.
        updateCodeButton();
        getImageCode();
    }

    private void getImageCode() {
        // A new client is built per fetch with the BackendHost interceptor; enqueue runs the
        // callbacks on an OkHttp background thread.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendHost()).build();
        Request request = new Request.Builder()
                .url("https://www.harbor-service.example/ygt/api/safe/captchaApp.do")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On an unsuccessful response neither XCaptchaId nor the image changes, so the
                // previous captcha stays on screen.
                if (response.isSuccessful()) {
                    XCaptchaId = response.header("X-Captcha-Id");
                    LogUtil.i("X-Captcha-Id", XCaptchaId);
                    final byte[] bs = response.body().bytes();
                    // views may only be touched on the UI thread
                    runOnUiThread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                        ivVerifyCode.setImageBitmap(bitmap);
                        // Any code typed for the previous image is cleared, since it no longer
                        // matches.
                        etImageCode.setText("");
                    });
                }
                // Runs in both branches, so the response is closed whether or not it succeeded.
                response.close();
            }
        });
    }

    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivLoginAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreeClause = !isAgreeClause;
                ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
                tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
                // The agreement flag is one of the confirm conditions, so toggling it rechecks the
                // button.
                setLoginEnable();
            }
        });

        ivRegisterPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwdHidden = !isPwdHidden;
                ivRegisterPwdView.setImageResource(isPwdHidden ? R.mipmap.icon_login_psd_view : R.mipmap.icon_login_psd_view_pre);
                etRegisterPwd.setTransformationMethod(isPwdHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the transformation change.
                etRegisterPwd.setSelection(getRegisterPwdStr().length());
            }
        });
        ivRegisterPwdAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwdAgainHidden = !isPwdAgainHidden;
                ivRegisterPwdAgainView.setImageResource(isPwdAgainHidden ? R.mipmap.icon_login_psd_view : R.mipmap.icon_login_psd_view_pre);
                etRegisterPwdAgain.setTransformationMethod(isPwdAgainHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                etRegisterPwdAgain.setSelection(getRegisterPwdAgainStr().length());
            }
        });

        // Tapping the image fetches a fresh captcha and a new XCaptchaId.
        ivVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionModifyPwd();
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.launchPrivacyPolicyActivity(1);
            }
        });
        tvUserService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.launchPrivacyPolicyActivity(2);
            }
        });

        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone length gates both the confirm button and the send-code button, so this
                // watcher refreshes both.
                setLoginEnable();
                updateCodeButton();
            }
        });

        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
        etRegisterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
        etRegisterPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
    }

    /**
     * Each getter trims the text and returns an empty string if the view is unbound.
     */
    private String getRegisterPhoneStr() {
        return etRegisterPhone == null ? "" : etRegisterPhone.getText().toString().trim();
    }

    /**
     * Returns null rather than an empty string when the view is unbound; TextUtils.isEmpty in
     * getVerificationCode treats both as empty.
     */
    private String getImageCodeStr() {
        return etImageCode == null ? null : etImageCode.getText().toString().trim();
    }

    private String getRegisterCodeStr() {
        return etRegisterCode == null ? "" : etRegisterCode.getText().toString().trim();
    }

    private String getRegisterPwdStr() {
        return etRegisterPwd == null ? "" : etRegisterPwd.getText().toString().trim();
    }

    private String getRegisterPwdAgainStr() {
        return etRegisterPwdAgain == null ? "" : etRegisterPwdAgain.getText().toString().trim();
    }

    private void setLoginEnable() {
        // Example: an 11-character phone, code "1234", password "abc123" and a repeat "abc12"
        // leaves confirm disabled, because the repeat has 5 characters. Whether the two passwords
        // match is checked only in actionModifyPwd.
        if (getRegisterPhoneStr().length() == 11 && getRegisterCodeStr().length() > 1
                && getRegisterPwdStr().length() >= 6 && getRegisterPwdAgainStr().length() >= 6
                && isAgreeClause) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
        // The background follows the enabled state, so both always agree.
        tvConfirm.setBackgroundResource(tvConfirm.isEnabled() ? R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    @Override
    public void finish() {
        // Cancelling both tagged requests and the timer before super.finish stops callbacks and
        // ticks from reaching this screen's views afterwards.
        KeyBoardUtil.hideKeyBoard(this);
        HttpApi.cancelRequest(TAG + "RegisterGetCode");
        HttpApi.cancelRequest(TAG + "ForgetPwd");
        mDownTimer.cancel();
        super.finish();
    }

    private void initDelay() {
        // The no-argument Handler posts to the current thread's looper, so the focus and keyboard
        // calls run 500 ms later on the UI thread and are skipped if the activity is finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    etRegisterPhone.setFocusable(true);
                    etRegisterPhone.setFocusableInTouchMode(true);
                    etRegisterPhone.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etRegisterPhone, 0);
                }
            }
        }, 500);
    }

    private boolean isPhoneInputComplete() {
        return getRegisterPhoneStr().length() == 11;
    }

    private void updateCodeButton() {
        // Enabled only when the phone has exactly 11 characters and no countdown is running; the
        // full color is shown only in that state, the 60 variant otherwise.
        tvCountDown.setClickable(isPhoneInputComplete() && !isCountDown);
        tvCountDown.setEnabled(isPhoneInputComplete() && !isCountDown);
        if (isCountDown) {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1_60));
        } else if (isPhoneInputComplete()) {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1));
        } else {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1_60));
        }
    }

    private void actionModifyPwd() {
        // Checks run in a fixed order: phone format, password rule, password match, network, then
        // the in-flight guard; each failure shows a toast and returns before isRequestLoading is
        // touched.
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if (!PhoneUtil.isValidPassword(getRegisterPwdStr())) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.password_rule));
            return;
        }
        if (!TextUtils.equals(getRegisterPwdStr(), getRegisterPwdAgainStr())) {
            ToastUtil.showSimpleToast("两次输入的密码不一致");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(ForgetPwdActivity.this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        // Confirm stays disabled while the request is pending, and each callback re-enables it.
        tvConfirm.setEnabled(false);
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("password", getRegisterPwdStr());
        map.put("phone", getRegisterPhoneStr());
        map.put("code", getRegisterCodeStr());
        // The tag TAG + "ForgetPwd" is what finish uses to cancel this request.
        HttpApi.postAsyncData(TAG + "ForgetPwd", "https://api.harbor-service.example/user/v2/sso/updatePassword.do", map, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String data, NetResponse netResponse) {
                // When finishing, the callback returns without resetting the flag or touching
                // views.
                if (isFinishing()) {
                    return;
                }
                tvConfirm.setEnabled(true);
                dismissLoading();
                isRequestLoading = false;
                // A successful HTTP call can still carry a failure code in its body, which
                // dealPwdConfirm reads.
                dealPwdConfirm(data);
            }

            @Override
            public void onDataFailure(String tag, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                tvConfirm.setEnabled(true);
                isRequestLoading = false;
                ToastUtil.showSimpleToast("重置密码失败，请重试");
            }
        });
    }

    /**
     * Succeeds only when the "code" field is exactly "00000"; otherwise the server's message is
     * shown, and a body that isn't valid JSON falls to the generic failure toast.
     */
    private void dealPwdConfirm(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");
            if (TextUtils.equals("00000", code)) {
                ToastUtil.showSimpleToast("密码修改成功，请重新登录");
                // The phone is stored as the login account, with the new password keyed by that
                // phone, before the login screen opens and this one finishes.
                SPUtil.setUserLoginAccount(getRegisterPhoneStr());
                SPUtil.setUserLoginPwd(getRegisterPhoneStr(),getRegisterPwdStr());
                ARouterUtil.launchLoginActivity();
                finish();
            } else {
                ToastUtil.showSimpleToast(message);
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("重置密码失败，请重试");
        }
    }

    private void getVerificationCode() {
        // Needs a valid phone and a non-empty image code; a running countdown is not checked here,
        // since updateCodeButton keeps the button disabled during one.
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(getImageCodeStr())) {
            ToastUtil.showSimpleToast("请输入图形验证码");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(ForgetPwdActivity.this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        // The button is disabled while the request is pending; the countdown itself starts only
        // from dealVerCode.
        tvCountDown.setEnabled(false);
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", getRegisterPhoneStr());
        map.put("picCode", getImageCodeStr());
        // XCaptchaId is sent as it stands, so it must belong to the captcha image the user typed.
        map.put("captchaId", XCaptchaId);
        map.put("type", "update");
        HttpApi.getAsyncData(TAG + "RegisterGetCode", "https://api.harbor-service.example/user/v2/merge/verificationCodeApp.do", map, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String data, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                // Both callbacks re-enable the button and reset its label; on a success code
                // dealVerCode then starts the timer, whose first tick disables the button again.
                tvCountDown.setEnabled(true);
                tvCountDown.setText("重新发送");
                dealVerCode(data);
            }

            @Override
            public void onDataFailure(String tag, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                tvCountDown.setEnabled(true);
                ToastUtil.showSimpleToast("验证码获取失败，请重新获取");
                tvCountDown.setText("重新发送");
                // A failed request also fetches a new captcha, which clears the typed image code.
                getImageCode();
            }
        });
    }

    /**
     * Reads different fields from dealPwdConfirm: success here means errorCode is exactly "0", and
     * errMsg holds the message.
     */
    private void dealVerCode(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errorCode = jsonObject.optString("errorCode");
            String errMsg = jsonObject.optString("errMsg");
            if (TextUtils.equals("0", errorCode)) {
                // Starting the timer sets isCountDown on the first tick, which locks the send-code
                // button for about 60 seconds.
                mDownTimer.start();
                ToastUtil.showSimpleToast("验证码已发送");
            } else {
                ToastUtil.showSimpleToast(errMsg);
                // A rejected request or an unreadable body loads a new captcha, so the next
                // attempt uses a new image and id.
                getImageCode();
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("验证码获取失败，请重新获取");
            getImageCode();
        }
    }

    private void showLoading() {
        // The dialog is created once, cannot be cancelled by the user, and is reused on later
        // submits.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void dismissLoading() {
        // Nothing is dismissed while the activity is finishing.
        if (!isFinishing()) {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
        }
    }
}
