/*
 * Runs a phone verification screen in three network steps. It loads an image captcha over OkHttp,
 * then sends that captcha with the phone number to have an SMS code sent. It then posts the phone,
 * the SMS code and the device id to get a value that opens the gesture-lock setup screen. The
 * field isRequestLoading is shared by the SMS-send and verify calls, so only one of them is in
 * flight at a time, and XCaptchaId ties the latest captcha image to the next SMS-send request.
 * After a send, mDownTimer sets isCountDown for about 60 seconds, which keeps the resend button
 * disabled through updateCodeButton.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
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
import com.briletec.lib.utils.SecretUtils;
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

/**
 * 忘记密码 - 短信验证
 */
public class MsgVerifyActivity extends BaseCompatActivity {
    /**
     * These views are assigned by MsgVerifyActivity_ViewBinding and cleared again on unbind; they
     * cannot be private because that class writes them directly.
     */
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Added to the timer's length, in ms.
     */
    public static final int COUNT_DOWN_ERROR = 60;
    private static final int COUNT_DOWN_TIME = 60 * 1000; //总时长60秒
    private static final int COUNT_DOWN_SEPARATE = 1000;    //间隔1秒
    /**
     * Set on each tick of mDownTimer and cleared in onFinish; updateCodeButton reads it to keep
     * the resend button disabled while the countdown runs.
     */
    private boolean isCountDown;

    /**
     * Filled from the "token" intent extra and stays empty when none is given; it is sent with the
     * verify request and passed on to the gesture-lock screen.
     */
    @Autowired
    String token = "";
    /**
     * Filled from the "loginAccount" extra and used only to prefill the phone field in initView.
     */
    @Autowired
    String loginAccount = "";
    private LoadingDialog mLoading;
    /**
     * Guards both network actions: it is set before a request is sent and cleared in that
     * request's callbacks, so a tap while either request is pending returns without sending
     * anything.
     */
    private boolean isRequestLoading = false;
    /**
     * Captcha id from the X-Captcha-Id header of the last successful image load; it stays null
     * until a load succeeds and is sent as captchaId with the SMS request.
     */
    private String XCaptchaId;

    @Override
    public int initLayout() {
        return R.layout.activity_msg_verify;
    }

    @Override
    public void initData() {
        // Injection must come first, because initView reads loginAccount, which is empty until the
        // intent extras are copied in.
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initDelay();
        getImageCode();
    }

    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        // A new client with the BackendHost interceptor is built on every call; the request has no
        // parameters, and the captcha id arrives in a response header while the body holds the
        // image bytes.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new BackendHost()).build();
        Request request = new Request.Builder()
                .url("https://www.shipping-hub.example/ygt/api/safe/captchaApp.do")
                .build();
        Call call = okHttpClient.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    //获取响应头
                    XCaptchaId = response.header("X-Captcha-Id");
                    LogUtil.i("X-Captcha-Id", XCaptchaId);
                    //获取响应体
                    byte[] bytes = response.body().bytes();

                    runOnUiThread(() -> {
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ivVerifyCode.setImageBitmap(bmp);
                        // The entered text is cleared whenever a new image arrives, so an answer
                        // typed for an older image is never sent with the new captcha id.
                        etImageCode.setText("");
                    });
                }
                response.close();
            }
        });
    }

    private void initView() {
        setTransparentStatusBar(statusBar);
        // The phone is set before setListener attaches the text watchers, so no watcher fires
        // here; updateCodeButton below applies the prefilled number instead.
        etRegisterPhone.setText(loginAccount);

        // Typeface.create with a numeric weight is only available from API 28; older versions fall
        // back to plain bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置字体为粗体Medium
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            //设置字体为粗体Bold
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        updateCodeButton();
    }

    private void setListener() {
        rlBack.setOnClickListener(v -> onBackPressed());
        ivVerifyCode.setOnClickListener(v -> getImageCode());
        tvCountDown.setOnClickListener(v -> getVerificationCode());
        tvLogin.setOnClickListener(v -> verifyGestureLogin());

        // Phone edits re-evaluate the login and code buttons, SMS code edits the login button.
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
    }

    /**
     * Checks the phone format, then the network, then the in-flight flag. It then posts phone, SMS
     * code and device id as JSON under a tag that finish cancels, with token passed as the last
     * argument.
     */
    private void verifyGestureLogin() {
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        // Set before the dialog shows; both callbacks clear it, except when the activity is
        // finishing, because they return before reaching that line.
        isRequestLoading = true;
        showLoading();

        Map<String, String> smsMap = new HashMap<>();
        smsMap.put("phone", getRegisterPhoneStr());
        smsMap.put("smsCode", getRegisterCodeStr());
        smsMap.put("deviceId", SecretUtils.getAppRegisterId());
        HttpApi.postAsyncJsonData(TAG + "VerifySMSUrl", "https://api.shipping-hub.example/user/v2/appOtherLogin/checkSmsGetGestureToken"
                , JSON.toJSONString(smsMap), new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String result, NetResponse response) {
                        // Callbacks can arrive while the screen is closing; returning early keeps
                        // them from touching the dialog and views then.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        isRequestLoading = false;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            // Success needs both code "200" and a non-empty data value. optString
                            // returns an empty string for a missing key, so {"code":"200"} takes
                            // the else branch and shows message, or the fallback text when message
                            // is empty too.
                            if (TextUtils.equals("200", code) && !data.isEmpty()) {
                                // The response data is handed on with the "FORGET" mode and the
                                // injected token, and this screen then closes.
                                ARouterUtil.launchSetGestureLockActivity("FORGET", token, data);
                                finish();
                            } else {
                                ToastUtil.showSimpleToast(message.isEmpty() ? "验证失败" : message);
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a body that is not JSON, ends in this
                            // toast; the flag was already cleared above, so the user can try
                            // again.
                            ToastUtil.showSimpleToast("验证失败，请重试！");
                        }
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse response) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        isRequestLoading = false;
                        ToastUtil.showSimpleToast("验证失败，请重试");
                    }
                }, token);
    }

    private String getRegisterPhoneStr() {
        if (etRegisterPhone == null) {
            return "";
        }
        return etRegisterPhone.getText().toString().trim();
    }

    /**
     * Unlike the two sibling getters, this one returns null when the view is missing; its caller
     * uses TextUtils.isEmpty, which treats null and empty alike.
     */
    private String getImageCodeStr() {
        if (etImageCode == null) {
            return null;
        }
        return etImageCode.getText().toString().trim();
    }

    private String getRegisterCodeStr() {
        if (etRegisterCode == null) {
            return "";
        }
        return etRegisterCode.getText().toString().trim();
    }

    private void setLoginEnable() {
        // Enables login only for exactly 11 trimmed phone characters and a code of at least two
        // characters: with an 11-character phone, a one-character code leaves the button disabled
        // and a two-character code enables it.
        if (getRegisterPhoneStr().length() == 11 && getRegisterCodeStr().length() > 1) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
        // The background follows the state just set, so each drawable always matches enabled or
        // disabled.
        tvLogin.setBackgroundResource(tvLogin.isEnabled() ? R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    @Override
    public void finish() {
        // The keyboard is hidden, both requests are cancelled by the same tags used when they were
        // sent, and the countdown is stopped so it no longer ticks.
        KeyBoardUtil.hideKeyBoard(this);
        super.finish();
        HttpApi.cancelRequest(TAG + "RegisterGetCode");
        HttpApi.cancelRequest(TAG + "VerifySMSUrl");
        mDownTimer.cancel();
    }

    private void initDelay() {
        // Waits 500 ms after setup, then focuses the image-code field and opens the soft keyboard,
        // skipping this if the screen is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                etImageCode.setFocusable(true);
                etImageCode.setFocusableInTouchMode(true);
                etImageCode.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etImageCode, 0);
            }
        }, 500);
    }

    /**
     * Checks the phone format, a non-empty image code and the network before the shared in-flight
     * flag; the send button stays disabled while the request runs.
     */
    private void getVerificationCode() {
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(getImageCodeStr())) {
            ToastUtil.showSimpleToast("请输入图形验证码");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }

        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        tvCountDown.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("phone", getRegisterPhoneStr());
        params.put("picCode", getImageCodeStr());
        // XCaptchaId holds whatever the last image load stored, or null if none has succeeded yet.
        params.put("captchaId", XCaptchaId);
        HttpApi.getAsyncData(TAG + "RegisterGetCode", "https://api.shipping-hub.example/user/v2/merge/verificationCodeApp.do", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String result, NetResponse response) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                // Re-enabled and relabelled before parsing; if dealVerCode starts the timer, its
                // ticks then disable the button again through updateCodeButton.
                tvCountDown.setEnabled(true);
                tvCountDown.setText("重新发送");
                dealVerCode(result);
            }

            @Override
            public void onDataFailure(String tag, NetResponse response) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                tvCountDown.setEnabled(true);
                ToastUtil.showSimpleToast("验证码获取失败，请重新获取");
                tvCountDown.setText("重新发送");
                // A failed request loads a fresh captcha image, which also clears the entered
                // image code.
                getImageCode();
            }
        });
    }

    private void dealVerCode(String result) {
        try {
            JSONObject res = new JSONObject(result);
            String errorCode = res.optString("errorCode");
            String errMsg = res.optString("errMsg");
            // This endpoint reports success as errorCode "0", while the verify call checks code
            // "200"; only "0" starts the countdown.
            if (TextUtils.equals("0", errorCode)) {
                mDownTimer.start();
                ToastUtil.showSimpleToast("验证码已发送");
            } else {
                ToastUtil.showSimpleToast(errMsg);
                // Any error reply, and a failed parse below, loads a new captcha image.
                getImageCode();
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("验证码获取失败，请重新获取");
            getImageCode();
        }
    }

    private boolean isPhoneInputComplete() {
        return getRegisterPhoneStr().length() == 11;
    }

    private void updateCodeButton() {
        // The button is usable only while the phone has 11 characters and no countdown runs; the
        // full colour shows in that case and the faded colour in every other.
        tvCountDown.setClickable(isPhoneInputComplete() && !isCountDown);
        tvCountDown.setEnabled(isPhoneInputComplete() && !isCountDown);
        if (isCountDown) {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1_60));
        } else {
            if (isPhoneInputComplete()) {
                tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1));
            } else {
                tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1_60));

            }
        }
    }

    private void showLoading() {
        // The dialog is created once and reused, the user cannot cancel it, and show is skipped if
        // it is already visible.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();

        }
    }

    private void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * 倒计时
     */
    private CountDownTimer mDownTimer = new CountDownTimer(COUNT_DOWN_TIME + COUNT_DOWN_ERROR, COUNT_DOWN_SEPARATE) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("Timer:", millisUntilFinished + "");
            // Integer division gives whole seconds: the timer runs 60000 + 60 = 60060 ms, so a
            // tick with 59040 ms left shows 59.
            tvCountDown.setText(millisUntilFinished / COUNT_DOWN_SEPARATE + "s后可重发");
            // Set on every tick, so updateCodeButton keeps the resend button disabled until
            // onFinish clears the flag.
            isCountDown = true;
            updateCodeButton();
        }

        @Override
        public void onFinish() {
            // Resets the label and flag; updateCodeButton then re-enables the button only if the
            // phone still has 11 characters.
            tvCountDown.setText("重新发送");
            isCountDown = false;
            updateCodeButton();
        }
    };

}
