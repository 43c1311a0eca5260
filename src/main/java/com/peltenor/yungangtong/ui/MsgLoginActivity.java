/*
 * Runs phone-number login by SMS code, guarded by an image captcha. The captcha image is fetched
 * on start and tagged with an id from a response header; requesting an SMS code sends the phone,
 * the typed captcha answer and that id, and success starts a 60-second resend countdown. Tapping
 * login first asks for the storage permission and then the record-audio permission, and only then
 * posts the credentials. There are two request shapes, chosen by the injected isOperateByUser
 * flag. A successful reply hands the token and company id to LoginSuccessUtil, which this activity
 * later cancels or closes on finish and resume.
 */
package com.peltenor.yungangtong.ui;

import android.Manifest;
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
import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.event.PushTokenEvent;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.LoginSuccessUtil;
import com.peltenor.yungangtong.utils.PhoneUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.briletec.lib.network.BackendHost;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.KeyBoardUtil;
import com.briletec.lib.utils.LogUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MsgLoginActivity extends BaseCompatActivity {

    @BindView(R.id.view_global_status_bar)
    View statusBar;

    /* 返回 */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /* 登录须知 */
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /* 手机号 */
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;

    /* 验证码 */
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;

    /* 获取验证码 */
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    /* 登录须知勾选 */
    @BindView(R.id.iv_login_agree)
    ImageView ivLoginAgree;

    /* 登录须知勾选提示语 */
    @BindView(R.id.tv_login_agree_notice)
    TextView tvLoginAgreeNotice;

    /* 登录 */
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /* 隐私政策 */
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /*用户服务协议*/
    @BindView(R.id.tv_user_service)
    TextView tvUserService;

    @BindView(R.id.et_image_code)
    EditText etImageCode;

    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;

    /**
     * Toggled by tapping the agreement icon; the login button stays disabled while this is false.
     */
    private boolean isAgreeClause = false;

    /**
     * Filled by ARouter injection in initData; prefills the phone field, which can be edited only
     * when isOperateByUser is true.
     */
    @Autowired(name = "username")
    String username = "";

    /**
     * Chooses the login endpoint, its parameter names and how the reply is read. It also picks
     * which field gets focus on start.
     */
    @Autowired(name = "isOperateByUser")
    Boolean isOperateByUser = false;

    /**
     * One flag guards both the SMS-code request and the login request, so while either is in
     * flight a tap on the other is ignored.
     */
    private boolean isRequestLoading = false;
    private static final int COUNT_DOWN_TIME = 60000;
    private static final int COUNT_DOWN_SEPARATE = 1000;
    /**
     * True from the first tick until onFinish. updateCodeButton reads it to keep the resend button
     * disabled.
     */
    private boolean isCountDown;
    /**
     * Extra milliseconds added to the countdown. The first tick lands slightly under its total, so
     * at 60060 ms it shows 60060/1000 = 60s. A bare 60000 would give something like 59998/1000 =
     * 59s.
     */
    public static final int COUNT_DOWN_ERROR = 60;

    private LoginSuccessUtil loginSuccessUtil;
    private LoadingDialog mLoading; // 加载中提示框
    /**
     * Set from the X-Captcha-Id header of each captcha reply and sent as captchaId with the
     * SMS-code request. The typed picCode must therefore match the image that set it.
     */
    private String XCaptchaId;

    /**
     * Started only by dealVerCode after the server accepts an SMS-code request, and cancelled in
     * finish so ticks do not touch views after the activity ends.
     */
    private CountDownTimer mDownTimer = new CountDownTimer(COUNT_DOWN_TIME + COUNT_DOWN_ERROR, COUNT_DOWN_SEPARATE) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("Timer:", millisUntilFinished + "");
            // Integer division turns the remaining milliseconds into whole seconds; for example,
            // 42500 becomes 42.
            tvCountDown.setText(millisUntilFinished / COUNT_DOWN_SEPARATE + "s后可重发");
            isCountDown = true;
            updateCodeButton();
        }

        @Override
        public void onFinish() {
            tvCountDown.setText("重新发送");
            isCountDown = false;
            updateCodeButton();
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_msg_login;
    }

    @Override
    public void initData() {
        // Injection must come first so username and isOperateByUser are set before initView and
        // initDelay read them.
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initDelay();

        getImageCode();
    }

    private void getImageCode() {
        // Builds a new client on each call with the BackendHost interceptor. The enqueue callbacks
        // run on an OkHttp worker thread, not the UI thread.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BackendHost()).build();
        Request request = new Request
                .Builder()
                .url("https://www.app-host.example/ygt/api/safe/captchaApp.do")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if(null == body){
                        return;
                    }
                    // Read before the body so the id and the image come from the same response.
                    XCaptchaId = response.header("X-Captcha-Id");
                    LogUtil.i("X-Captcha-Id", XCaptchaId);
                    // The body is read on the worker thread. Only decoding and view updates are
                    // posted to the UI thread, because views may be touched only there.
                    byte[] bytes = body.bytes();
                    runOnUiThread(() -> {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ivVerifyCode.setImageBitmap(bitmap);
                        // Clears any earlier answer, since it belonged to the previous image and
                        // id.
                        etImageCode.setText("");
                    });
                }
                // Closed on every path except a null body, which returns before reaching this
                // line.
                response.close();
            }
        });
    }

    private void initView() {
        setTransparentStatusBar(statusBar);
        etRegisterPhone.setText(username);
        etRegisterPhone.setEnabled(isOperateByUser);
        // Puts the cursor after the prefilled number.
        etRegisterPhone.setSelection(getRegisterPhoneStr().length());
        ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
        tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
        // A numeric font weight such as 500 needs API 28 (P). Older devices fall back to plain
        // bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface fontFace = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(fontFace);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Sets the resend button's starting state from the prefilled phone number.
        updateCodeButton();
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
                // Re-evaluates the login button, since agreement is one of its three conditions.
                setLoginEnable();
            }
        });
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
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is reached only through the permission chain: storage, then record audio,
                // then actionLogin.
                getStoragePermission();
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
                setLoginEnable();
                // Phone length decides both the login button and whether a code can be requested.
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

    private String getRegisterPhoneStr() {
        // Returns an empty string rather than null when the view is not bound, so callers can call
        // length() directly.
        return null == etRegisterPhone ? "" : etRegisterPhone.getText().toString().trim();
    }

    private String getImageCodeStr() {
        // Returns null when the view is not bound; the caller's TextUtils.isEmpty treats null and
        // empty the same.
        return null == etImageCode ? null : etImageCode.getText().toString().trim();
    }

    private String getRegisterCodeStr() {
        return null == etRegisterCode ? "" : etRegisterCode.getText().toString().trim();
    }

    private void setLoginEnable() {
        // Enabled only with an 11-character phone, a code of at least 2 characters and the
        // agreement ticked. A 10-digit phone keeps it disabled whatever the other fields hold.
        if (getRegisterPhoneStr().length() == 11 && getRegisterCodeStr().length() > 1 && isAgreeClause) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
        // The background is taken from the resulting enabled state so the two cannot drift apart.
        tvLogin.setBackgroundResource(tvLogin.isEnabled() ? R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    @Override
    public void finish() {
        KeyBoardUtil.hideKeyBoard(this);
        super.finish();
        // These tags match the ones given to HttpApi in getVerificationCode and actionLogin, so
        // pending replies are dropped for this screen.
        HttpApi.cancelRequest(TAG + "RegisterGetCode");
        HttpApi.cancelRequest(TAG + "SMS_LOGIN_URL");
        mDownTimer.cancel();
        if (null != loginSuccessUtil) {
            loginSuccessUtil.cancelHttp();
        }
    }

    /***
     * 延时调用软键盘和展示键盘
     */
    private void initDelay() {
        // Waits 500 ms before focusing and opening the keyboard. It checks isFinishing in case the
        // user has already left.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    // When the phone field is locked (isOperateByUser false), focus goes straight
                    // to the image-code field instead.
                    if (isOperateByUser) {
                        etRegisterPhone.setFocusable(true);
                        etRegisterPhone.setFocusableInTouchMode(true);
                        etRegisterPhone.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etRegisterPhone, 0);
                    } else {
                        etImageCode.setFocusable(true);
                        etImageCode.setFocusableInTouchMode(true);
                        etImageCode.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etImageCode, 0);
                    }
                }
            }
        }, 500);
    }

    private void getVerificationCode() {
        // Checks run in order: phone format, captcha answer, network, then whether a request is
        // already running. Each failure shows a toast and sends nothing.
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if(TextUtils.isEmpty(getImageCodeStr())){
            ToastUtil.showSimpleToast("请输入图形验证码");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(MsgLoginActivity.this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        // Disabled while waiting so the button cannot fire a second request. The callbacks
        // re-enable it.
        tvCountDown.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("phone", getRegisterPhoneStr());
        params.put("picCode", getImageCodeStr());
        params.put("captchaId", XCaptchaId);
        params.put("type", "login");
        HttpApi.getAsyncData(TAG + "RegisterGetCode", "https://api.app-host.example/user/v2/merge/verificationCodeApp.do", params,
                new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String requestTag, String data, NetResponse response) {
                        // A reply after finish is ignored so no views or toasts are touched.
                        // isRequestLoading is left set, which no longer matters once the activity
                        // is closing.
                        if (isFinishing()) {
                            return;
                        }
                        isRequestLoading = false;
                        tvCountDown.setEnabled(true);
                        tvCountDown.setText("重新发送");
                        // The text reset above comes first; if the server accepts, dealVerCode
                        // starts the timer, whose ticks overwrite the text and disable the button
                        // again.
                        dealVerCode(data);
                    }

                    @Override
                    public void onDataFailure(String requestTag, NetResponse response) {
                        if (isFinishing()) {
                            return;
                        }
                        isRequestLoading = false;
                        tvCountDown.setEnabled(true);
                        ToastUtil.showSimpleToast("验证码获取失败，请重新获取");
                        tvCountDown.setText("重新发送");
                        // A failed request uses up the current captcha, so a fresh image and id
                        // are fetched.
                        getImageCode();
                    }
                });
    }

    private void dealVerCode(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String errorCode = jsonObject.optString("errorCode");
            String errMsg = jsonObject.optString("errMsg");
            // Only errorCode "0" counts as sent. Any other code shows the server's errMsg and
            // reloads the captcha.
            if (TextUtils.equals("0", errorCode)) {
                mDownTimer.start();
                ToastUtil.showSimpleToast("验证码已发送");
            } else {
                ToastUtil.showSimpleToast(errMsg);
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
        // Clickable and enabled together only when the phone has 11 characters and no countdown is
        // running.
        tvCountDown.setClickable(isPhoneInputComplete() && !isCountDown);
        tvCountDown.setEnabled(isPhoneInputComplete() && !isCountDown);
        // Faded color during the countdown or with an incomplete phone; full color only when a
        // request can be made.
        if (isCountDown) {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1_60));
        } else if (isPhoneInputComplete()) {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1));
        } else {
            tvCountDown.setTextColor(getResources().getColor(R.color.color_2a59d1_60));
        }
    }

    private void getStoragePermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 成功
                        getRecordAudioPermission();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 失败
                        ToastUtil.showSimpleToast("您已拒绝存储权限，部分功能将受限，请您到手机设置中开启存储权限");
                    }
                })
                .start();
    }

    private void getRecordAudioPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 成功
                        actionLogin();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 失败
                        ToastUtil.showSimpleToast("您已拒绝录音/麦克风权限，部分功能将受限，请您到手机设置中开启录音/麦克风权限");
                    }
                })
                .start();
    }

    /**
     * Checks the phone format and the network again, because permission dialogs can stand between
     * the tap and this call. It does not re-check the code length or agreement.
     */
    private void actionLogin() {
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(MsgLoginActivity.this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        tvLogin.setEnabled(false);
        showLoading();
        Map<String, String> params = new HashMap<>();
        String login_url = "";
        params.put("phone", getRegisterPhoneStr());
        // The user-operated path sends smsCode. The other path sends code plus a hardware code
        // from SecretUtils to a different endpoint.
        if (isOperateByUser) {
            params.put("smsCode", getRegisterCodeStr());
            login_url = "https://api.app-host.example/user/v2/appSafe/appLogin";
        } else {
            params.put("hardwareCode", SecretUtils.getAppRegisterId());
            params.put("code", getRegisterCodeStr());
            login_url = "https://api.app-host.example/user/v2/merge/loginCode.do";
        }
        HttpApi.postAsyncData(TAG + "SMS_LOGIN_URL", login_url, params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String data, NetResponse response) {
                if (isFinishing()) {
                    return;
                }
                // Button, dialog and flag are reset before the reply is parsed, so a rejected
                // login can be retried at once.
                tvLogin.setEnabled(true);
                dismissLoading();
                isRequestLoading = false;
                dealLoginData(data);
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse response) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                tvLogin.setEnabled(true);
                isRequestLoading = false;
                ToastUtil.showSimpleToast("登录失败，请重试");
            }
        });
    }

    private void dealLoginData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String code;
            // The two endpoints answer in different shapes: code, message and data for the
            // user-operated path, and errorCode, errMsg and value for the other.
            if (isOperateByUser) {
                code = jsonObject.optString("code");
            } else {
                code = jsonObject.optString("errorCode");
            }
            String msg;
            if (isOperateByUser) {
                msg = jsonObject.optString("message");
            } else {
                msg = jsonObject.optString("errMsg");
            }
            // && binds tighter than ||, so this reads as (user path and "200") or (other path and
            // "0"). For example, isOperateByUser false with errorCode "0" passes, while the same
            // reply on the user path is rejected.
            if (!(isOperateByUser && TextUtils.equals("200", code) || !isOperateByUser && TextUtils.equals("0", code))) {
                ToastUtil.showSimpleToast(msg);
                return;
            }
            // Records a new login phone and posts PushTokenEvent(2), only when the number differs
            // from the stored one. Logging in again with the same number posts nothing.
            if (!TextUtils.isEmpty(getRegisterPhoneStr()) && !TextUtils.equals(getRegisterPhoneStr(), SPUtil.getLoginPhoneChange())) {
                SPUtil.setLoginPhoneChange(getRegisterPhoneStr());
                EventBus.getDefault().post(new PushTokenEvent(2));
            }
            JSONObject dataObj = null;
            if (isOperateByUser) {
                dataObj = jsonObject.optJSONObject("data");
            } else {
                dataObj = jsonObject.optJSONObject("value");
            }
            // A success code without the data object is still treated as a failed login.
            if (null != dataObj) {
                SPUtil.setUserLoginAccount(getRegisterPhoneStr());
                String companyId = dataObj.optString("companyId");
                String token = dataObj.optString("token");
                // Set before LoginSuccessUtil does its follow-up work, so the global flag is
                // already true while getMiniInfo runs.
                MyApplication.isLogined = true;
                loginSuccessUtil = new LoginSuccessUtil(this, getRegisterPhoneStr(),
                        token, companyId);
                // Passes the reply's lastLoginPage, or an empty string when it is absent, since
                // optString defaults to that.
                loginSuccessUtil.setLastMiniApp(dataObj.optString("lastLoginPage"));
                //获取用户小程序信息
                loginSuccessUtil.getMiniInfo();
            } else {
                ToastUtil.showSimpleToast("登录失败，请重试");
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("登录失败，请重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a successful login has created loginSuccessUtil. Before that, resuming
        // does nothing extra.
        if (null != loginSuccessUtil) {
            loginSuccessUtil.closeUniMp();
        }
    }

    /**********************加载中显示、隐藏*************************/
    private void showLoading() {
        // The dialog is created once and reused. It cannot be cancelled by the user, so it stays
        // until the login request answers.
        if (null == mLoading) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void dismissLoading() {
        // Skipped while finishing; the login callbacks already return early in that case.
        if (!isFinishing() && null != mLoading) {
            if (mLoading.isShowing()) {
                mLoading.dismiss();
            }
        }
    }
}
