/*
 * Drives driver self-registration: the user fills in name, ID number, phone, an image captcha, an
 * SMS code and a password twice, then taps register. The captcha request yields an id that is sent
 * with the SMS request. Tapping register asks for storage and then microphone permission,
 * validates locally, and runs a server pre-check. If face checking is required and not yet done,
 * it downloads or reuses a face-check mini program, gets a face session, and opens the mini
 * program. Its "faceState" event then triggers the real registration, followed by an automatic
 * login. One isRequestLoading flag serializes the network steps, and each step clears it before
 * starting the next.
 */
package com.peltenor.yungangtong.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.bean.TabInfoBean;
import com.peltenor.yungangtong.event.PushTokenEvent;
import com.peltenor.yungangtong.status.SafeStateKeeper;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.DownLoadResourceUtil;
import com.peltenor.yungangtong.utils.LoginSuccessUtil;
import com.peltenor.yungangtong.utils.PhoneUtil;
import com.peltenor.yungangtong.view.DownloadZipDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.briletec.lib.network.BackendHost;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.FileUtil;
import com.briletec.lib.utils.KeyBoardUtil;
import com.briletec.lib.utils.LogUtil;
import com.briletec.lib.utils.NetWorkUtil;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.SecretUtils;
import com.briletec.lib.utils.ToastUtil;
import com.briletec.lib.view.LoadingDialog;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity extends BaseCompatActivity {
    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.et_register_id_code)
    EditText etRegisterIdCode;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.iv_register_pwd_view)
    ImageView ivRegisterPwdView;
    @BindView(R.id.et_register_pwd_again)
    EditText etRegisterPwdAgain;
    @BindView(R.id.iv_register_pwd_again_view)
    ImageView ivRegisterPwdAgainView;

    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_login_agree)
    ImageView ivLoginAgree;
    @BindView(R.id.tv_login_agree_notice)
    TextView tvLoginAgreeNotice;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;


    /**
     * Whether the terms checkbox is ticked; the register button stays disabled while false, and
     * the notice below the checkbox is shown only while false.
     */
    private boolean isAgreeClause = false;
    /**
     * Tracks the first password field's mask; true means the text is shown as dots and the eye
     * icon is in its off state.
     */
    private boolean isPwdHidden = true;
    private boolean isPwdAgainHidden = true;
    private LoadingDialog mLoading;

    private static final int COUNT_DOWN_TIME = 1000 * 60;
    public static final int COUNT_DOWN_ERROR = 60;
    private static final int COUNT_DOWN_SEPARATE = 1000;
    /**
     * Shared busy flag for the SMS-code, mini-info, register and login requests, so a second tap
     * is ignored while any of them is in flight; each response handler resets it before the chain
     * moves on.
     */
    private boolean isRequestLoading = false;
    /**
     * True while the SMS resend countdown is running; updateCodeButton reads it to keep the send
     * button disabled and dimmed.
     */
    private boolean isCountDown;

    /**
     * Handle of the opened face-check mini program, kept so closeUniMP can close it when the face
     * result event arrives.
     */
    private IUniMP unimp;

    /**
     * Runs for 60000 + 60 ms and ticks each second; the extra 60 ms makes the first tick show
     * 60060 / 1000 = 60 rather than 59, and the countdown then drops by one each second until
     * onFinish restores the resend label.
     */
    private CountDownTimer mDownTimer = new CountDownTimer(COUNT_DOWN_TIME + COUNT_DOWN_ERROR, COUNT_DOWN_SEPARATE) {
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("Timer:", millisUntilFinished + "");

            // Integer division turns the remaining milliseconds into whole seconds, e.g. 45980 ms
            // shows as 45.
            tvCountDown.setText(millisUntilFinished / COUNT_DOWN_SEPARATE + "s后可重发");
            isCountDown = true;
            updateCodeButton();
        }

        @Override
        public void onFinish() {
            // Clearing isCountDown before updateCodeButton re-enables the send button, but only if
            // the phone field still holds 11 characters.
            tvCountDown.setText("重新发送");
            isCountDown = false;
            updateCodeButton();
        }
    };

    /**
     * Captcha id taken from the image response header; it pairs the typed image code with the
     * picture on the server and is sent as captchaId when requesting the SMS code.
     */
    private String XCaptchaId;
    /**
     * Set only when the mini program reports a successful face check; editing the name or ID
     * number resets it so checkRegister asks for a new face check.
     */
    private boolean faceComplete;
    /**
     * Face session id from doSession; when non-empty, doRegister switches to the face-registration
     * endpoint and sends it as faceSession.
     */
    private String sessionId;
    private DownloadZipDialog downloadZipDialog;
    /**
     * Created after a successful login and kept so finish can cancel its requests and onResume can
     * close its mini program.
     */
    private LoginSuccessUtil loginSuccessUtil;

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }

    /**
     * Injects ARouter fields, then builds the view state, wires the listeners, and schedules
     * keyboard focus; initView also fetches the first captcha image.
     */
    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initDelay();
    }

    /**
     * Puts the checkbox, notice and send button into their starting states; the button starts
     * disabled because the phone field is empty.
     */
    private void initView() {
        setTransparentStatusBar(statusBar);
        ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
        tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
        // Weight-based Typeface.create exists from API 28, so a medium (500) weight is used there
        // and plain bold on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvNotice.setTypeface(typeface);
        } else {
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        updateCodeButton();
        getImageCode();
    }

    /**
     * Fetches a new captcha image with a raw OkHttp call rather than HttpApi, because the captcha
     * id is read from a response header and the body is image bytes, not JSON.
     */
    private void getImageCode() {
        String url = "https://www.harborline.example/ygt/api/safe/captchaApp.do"; // 图形验证码接口
        // A new client is built on each call, with the BackendHost interceptor added to the
        // request chain.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BackendHost()).build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Enqueued on OkHttp's background thread; onFailure does nothing, so a failed request
        // leaves the previous image and captcha id in place.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful status updates the captcha id and image; in every case the
                // response is closed afterward.
                if (response.isSuccessful()) {
                    XCaptchaId = response.header("X-Captcha-Id");
                    LogUtil.i("X-Captcha-Id", XCaptchaId);
                    // response.body().bytes() 返回的是 当前response 的 body 转换得到的 字节数组
                    final byte[] mBytes = response.body().bytes();
                    // 一个byte数组，可以通过BitmapFactory的decodeByteArray 方法 转化成 bitmap
                    runOnUiThread(() -> {
                        // Decoding and setting the bitmap happen on the UI thread, because views
                        // must not be touched from the OkHttp callback thread.
                        Bitmap mBitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
                        ivVerifyCode.setImageBitmap(mBitmap);
                        // The old typed image code is cleared because it belonged to the previous
                        // picture.
                        etImageCode.setText("");
                    });
                }
                // Closing releases the connection after body().bytes(), or after an unsuccessful
                // response whose body was never read.
                response.close();
            }
        });
    }

    /**
     * Wires every click and text listener; each text watcher re-evaluates the register button
     * through setLoginEnable.
     */
    private void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Toggles consent and immediately re-evaluates the register button, since agreement is one
        // of its conditions.
        ivLoginAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreeClause = !isAgreeClause;
                ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
                tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
                setLoginEnable();
            }
        });
        // Swaps between the dot mask and plain text for the first password field and updates the
        // eye icon to match.
        ivRegisterPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwdHidden = !isPwdHidden;
                ivRegisterPwdView.setImageResource(isPwdHidden ? R.mipmap.icon_login_psd_view : R.mipmap.icon_login_psd_view_pre);
                etRegisterPwd.setTransformationMethod(isPwdHidden ?
                        PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                // Moves the cursor to the end of the trimmed text, because replacing the
                // transformation method can move the cursor.
                etRegisterPwd.setSelection(getRegisterPwdStr().length());
            }
        });
        // Same show/hide toggle for the confirmation field, with its own flag.
        ivRegisterPwdAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPwdAgainHidden = !isPwdAgainHidden;
                ivRegisterPwdAgainView.setImageResource(isPwdAgainHidden ? R.mipmap.icon_login_psd_view : R.mipmap.icon_login_psd_view_pre);
                etRegisterPwdAgain.setTransformationMethod(isPwdAgainHidden ?
                        PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                etRegisterPwdAgain.setSelection(getRegisterPwdAgainStr().length());
            }
        });
        ivVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更换图形验证码
                getImageCode();
            }
        });
        // The send-code view also shows the countdown text; during the countdown it is disabled,
        // so this handler does not fire.
        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });
        // Register goes through the permission chain first; actionRegister runs only after both
        // storage and microphone permissions are granted.
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStoragePermission();
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.launchPrivacyPolicyActivity(1);
            }
        });
        tvUserService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.launchPrivacyPolicyActivity(2);
            }
        });
        // A name change invalidates any earlier face check, since the face session was obtained
        // for the previous identity data.
        etRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                faceComplete = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
        // The ID number is also bound to the face session, so changing it clears faceComplete as
        // well.
        etRegisterIdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                faceComplete = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnable();
            }
        });
        // The phone field drives both the register button and the send-code button, since both
        // require exactly 11 characters.
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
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
            public void afterTextChanged(android.text.Editable s) {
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
            public void afterTextChanged(android.text.Editable s) {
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
            public void afterTextChanged(android.text.Editable s) {
                setLoginEnable();
            }
        });
    }

    /**
     * Each field getter returns the trimmed text, or an empty string when the view is not bound.
     */
    private String getRegisterNameStr() {
        if (etRegisterName == null) {
            return "";
        }
        return etRegisterName.getText().toString().trim();
    }

    private String getRegisterIdCodeStr() {
        if (etRegisterIdCode == null) {
            return "";
        }
        return etRegisterIdCode.getText().toString().trim();
    }

    private String getRegisterPhoneStr() {
        if (etRegisterPhone == null) {
            return "";
        }
        return etRegisterPhone.getText().toString().trim();
    }

    /**
     * Unlike the other getters, this one returns null when the view is not bound;
     * TextUtils.isEmpty in getVerificationCode treats null and "" the same way.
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

    private String getRegisterPwdStr() {
        if (etRegisterPwd == null) {
            return "";
        }
        return etRegisterPwd.getText().toString().trim();
    }

    private String getRegisterPwdAgainStr() {
        if (etRegisterPwdAgain == null) {
            return "";
        }
        return etRegisterPwdAgain.getText().toString().trim();
    }

    /**
     * Enables register when the name is non-empty, the ID and SMS code have at least 2 characters,
     * the phone has exactly 11, both passwords have at least 6, and the terms are accepted; e.g. a
     * 10-digit phone keeps it disabled. These are length checks only, and format checks happen in
     * actionRegister.
     */
    private void setLoginEnable() {
        if (getRegisterNameStr().length() > 0 && getRegisterIdCodeStr().length() > 1
                && getRegisterPhoneStr().length() == 11
                && getRegisterCodeStr().length() > 1
                && getRegisterPwdStr().length() >= 6
                && getRegisterPwdAgainStr().length() >= 6
                && isAgreeClause) {
            tvRegister.setEnabled(true);
        } else {
            tvRegister.setEnabled(false);
        }
        // The background follows the enabled state, so other places that call setEnabled directly
        // do not change the button's color.
        tvRegister.setBackgroundResource(tvRegister.isEnabled() ?
                R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    /**
     * Hides the keyboard and cancels work tied to this screen: the three tagged HttpApi requests,
     * the countdown and any post-login requests.
     */
    @Override
    public void finish() {
        KeyBoardUtil.hideKeyBoard(this);
        super.finish();
        // Request tags are TAG plus a suffix, and they must match the tags used when the requests
        // were started.
        HttpApi.cancelRequest(TAG + "RegisterGetCode");
        HttpApi.cancelRequest(TAG + "RegisterCheckURL");
        HttpApi.cancelRequest(TAG + "RegisterURL");
        // Cancelling the timer stops later ticks from writing to the view of a closed screen.
        mDownTimer.cancel();
        if (loginSuccessUtil != null) {
            loginSuccessUtil.cancelHttp();
        }
    }

    /**
     * After 500 ms, unless the screen is finishing, focuses the name field and asks the input
     * method to show the keyboard for it.
     */
    private void initDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                etRegisterName.setFocusable(true);
                etRegisterName.setFocusableInTouchMode(true);
                etRegisterName.requestFocus();
                InputMethodManager mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(etRegisterName, 0);
            }
        }, 500);
    }

    /**
     * Requests the SMS code. It checks in order the phone format, the non-empty image code,
     * network availability, and the busy flag, then sends phone, image code and captcha id with
     * type "registry".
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
        // A request already in flight means this tap is ignored without a message.
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        // The button is disabled at once, so repeated taps cannot queue more requests before the
        // response comes back.
        tvCountDown.setEnabled(false);
        Map<String, String> param = new HashMap<>();
        param.put("phone", getRegisterPhoneStr());
        param.put("picCode", getImageCodeStr());
        // XCaptchaId comes from the most recent successful getImageCode; it stays null if no
        // captcha image has loaded yet.
        param.put("captchaId", XCaptchaId);
        param.put("type", "registry");
        HttpApi.getAsyncData(TAG + "RegisterGetCode"
                , "https://api.harborline.example/user/v2/merge/verificationCodeApp.do", param, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String data, NetResponse response) {
                        // Responses that arrive after the screen started finishing are dropped,
                        // without clearing the busy flag.
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        isRequestLoading = false;
                        tvCountDown.setEnabled(true);
                        tvCountDown.setText("重新发送");
                        // Transport success is not business success; dealVerCode inspects
                        // errorCode to decide whether to start the countdown.
                        dealVerCode(data);
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse response) {
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        isRequestLoading = false;
                        tvCountDown.setEnabled(true);
                        ToastUtil.showSimpleToast("验证码获取失败，请重新获取");
                        tvCountDown.setText("重新发送");
                        // After a failed send a new captcha is loaded, so the next attempt uses a
                        // fresh image and captcha id.
                        getImageCode();
                    }
                });
    }

    /**
     * Parses the send-code reply; only errorCode "0" starts the 60-second countdown, and any other
     * code or a parse error shows a message and reloads the captcha.
     */
    private void dealVerCode(String response) {
        try {
            JSONObject mResultJOSN = new JSONObject(response);
            String errorCode = mResultJOSN.optString("errorCode");
            String errMsg = mResultJOSN.optString("errMsg");
            if (TextUtils.equals("0", errorCode)) {
                // 发送验证码成功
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

    /**
     * 手机号输入是否完整
     */
    private boolean isPhoneInputComplete() {
        return getRegisterPhoneStr().length() == 11;
    }

    /**
     * The send button is active only with an 11-character phone and no running countdown; a
     * running countdown is dimmed whatever the phone length, and an idle button is full blue only
     * when the phone is complete.
     */
    private void updateCodeButton() {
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

    /**
     * First step of the register chain; denial shows a toast and stops, so the microphone request
     * and registration never run.
     */
    private void getStoragePermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        getRecordAudioPermission();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showSimpleToast("您已拒绝存储权限，部分功能将受限，请您到手机设置中开启存储权限");
                    }
                })
                .start();
    }

    /**
     * Second permission step, whose grant runs actionRegister; the microphone is requested here,
     * before the face check can begin.
     */
    private void getRecordAudioPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.RECORD_AUDIO)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        actionRegister();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showSimpleToast("您已拒绝录音/麦克风权限，部分功能将受限，请您到手机设置中开启录音/麦克风权限");
                    }
                })
                .start();
    }

    /**
     * Creates the download dialog lazily and shows it only if it is not already showing, so
     * repeated calls do not stack dialogs.
     */
    public void showDownloadLoading() {
        if (downloadZipDialog == null) {
            downloadZipDialog = new DownloadZipDialog(this, R.style.dialog, "小程序正在加载中...");
        }
        if (!downloadZipDialog.isShowing()) {
            downloadZipDialog.show();
        }
    }

    /**
     * Expects a whole percentage; the download listener passes a 0–1 fraction times 100, e.g. 0.42
     * becomes 42.
     */
    public void setDownloadProgress(int progress) {
        if (!isFinishing() && downloadZipDialog != null) {
            downloadZipDialog.setProgress(progress);
        }
    }

    /**
     * Dismisses the download dialog only when it exists and is showing, and skips it while the
     * screen is finishing.
     */
    public void dismissDownloadLoading() {
        if (!isFinishing() && downloadZipDialog != null && downloadZipDialog.isShowing()) {
            downloadZipDialog.dismiss();
        }
    }

    /**
     * Asks the server for a face session bound to the entered ID number and, when one is returned,
     * opens the face mini program with it.
     */
    private void doSession(final String appId, final String packageUrl) {
        Map<String, String> mParam = new HashMap<>();
        mParam.put("idCard", getRegisterIdCodeStr());
        HttpApi.getAsyncData("RegisterActivity::doSession",
                "https://api.harborline.example/user/v2/merge/getAppRegisterFaceSession", mParam, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String data, NetResponse response) {
                        try {
                            JSONObject responseJson = new JSONObject(data);

                            // The reply must have errorCode equal to 0 and a "value" field; any
                            // missing piece is raised as an exception so the single catch shows
                            // one failure toast.
                            if (!responseJson.has("errorCode")) {
                                throw new Exception("data.errorCode not found");
                            }

                            if (responseJson.getInt("errorCode") != 0) {
                                throw new Exception(responseJson.getString("errMsg"));
                            }

                            if (!responseJson.has("value")) {
                                throw new Exception(" data.value not found ");
                            }

                            // Stored in the field because both openMiniApp's extraData and the
                            // later doRegister read it.
                            sessionId = responseJson.getString("value");
                            openMiniApp(appId, packageUrl);
                        } catch (Exception e) {
                            Log.e("RegisterActivity::doSession::onDataSuccess", e.toString(), e);

                            ToastUtil.showSimpleToast("获取 session 失败: " + e.toString());
                        }
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse response) {
                        // This handler does not check isFinishing, unlike the other request
                        // callbacks.
                        Log.e("RegisterActivity::doSession", response.getException().toString());

                        ToastUtil.showSimpleToast("获取 session 失败: " + response.getException().toString());
                    }
                });
    }

    /**
     * 打开 tab 对应的小程序
     *
     * @param systemId    小程序 appId
     * @param downloadUrl 小程序包下载地址
     */
    public void openMiniApp(String systemId, String downloadUrl) {
        //打开小程序的配置项，uniMPReleaseConfiguration.wgtPath指向要运行的wgt包所在路径
        UniMPReleaseConfiguration uniMPReleaseConfiguration = new UniMPReleaseConfiguration();
        // The wgt package is read from the per-appId path that dealOpenMiniappEvent downloads
        // into.
        uniMPReleaseConfiguration.wgtPath = DownLoadResourceUtil.getTabMiniPath(systemId);
        // Releasing copies the package into the SDK's run path; only result code 1 goes on to open
        // it, and any other code shows a load-error toast.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(systemId, uniMPReleaseConfiguration, new IUniMPReleaseCallBack() {
            @Override
            public void onCallBack(int code, Object pArgs) {
                if (code == 1) {
                    try {
                        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                        // 定义参数对象
                        JSONObject extraData = configuration.extraData;
                        // 在这里定义入参参数，参数用于小程序里获取
                        extraData.put("sessionId", sessionId);
                        // Name and ID number are read again at open time, so they match what the
                        // session was requested for unless edited in between.
                        extraData.put("name", getRegisterNameStr());
                        extraData.put("idCard", getRegisterIdCodeStr());
                        extraData.put("pagePath", "pages/driverRegistration");
                        // The handle is kept so the face-result event can close this mini program.
                        unimp = DCUniMPSDK.getInstance().openUniMP(RegisterActivity.this, systemId, configuration);

                        // The package URL is saved only after a successful open, so a failed open
                        // makes the next attempt download the package again.
                        SPUtil.setTabMiniAppUrl(systemId, downloadUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSimpleToast("小程序加载异常，请稍后再试！");
                }
            }
        });
    }

    /**
     * Registers a process-wide SDK event callback; only the "faceState" event is handled, and all
     * others are ignored.
     */
    private void initMiniSdkListener() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback) {
                if (TextUtils.equals("faceState", event)) {
                    // The mini program is closed on any faceState result before the outcome is
                    // checked.
                    closeUniMP();

                    // Only the exact string "success" counts as passing; any other payload is
                    // shown to the user, and registration does not start.
                    if ("success".equals(data)) {
                        faceComplete = true;
                        // With faceComplete set, doRegister runs with the stored sessionId and so
                        // uses the face-registration endpoint.
                        doRegister();

                    } else {
                        ToastUtil.showSimpleToast("人脸验证失败：" + data);
                    }
                }
            }
        });
    }

    /**
     * Nulling the handle makes a second call a no-op.
     */
    private void closeUniMP() {
        if (unimp != null) {
            unimp.closeUniMP();
            unimp = null;
        }
    }

    /**
     * Reuses the local package when the stored URL equals the new one; otherwise it deletes the
     * old directory, downloads the zip, and only then requests the face session.
     */
    private void dealOpenMiniappEvent(TabInfoBean mBean) {
        String oldPackageUrl = SPUtil.getTabMiniAppUrl(mBean.getAppId());
        if (TextUtils.equals(mBean.getPackageUrl(), oldPackageUrl)) {
            doSession(mBean.getAppId(), mBean.getPackageUrl());
        } else {
            // The old files are removed before download, so a changed URL never runs the old
            // package.
            FileUtil.delete(DownLoadResourceUtil.getTabMiniPath(mBean.getAppId()));
            DownLoadResourceUtil.downloadZip(mBean.getPackageUrl(), mBean.getAppId(), new DownLoadResourceUtil.OnDownloadListener() {
                @Override
                public void onDownloadStart() {
                    showDownloadLoading();
                    setDownloadProgress(0);
                }

                @Override
                public void onDownloadSuccess() {
                    doSession(mBean.getAppId(), mBean.getPackageUrl());
                }

                @Override
                public void onDownloadProgress(float progress) {
                    // Converts the 0–1 fraction into the whole percentage the dialog expects; the
                    // cast truncates, so 0.999 shows as 99.
                    setDownloadProgress((int) (progress * 100));
                }

                @Override
                public void onDownloadFailed() {
                    ToastUtil.showSimpleToast("小程序加载异常，请稍后再试");
                }

                @Override
                public void onDownloadFinish() {
                    // This is called after either success or failure, so the dialog is closed
                    // whichever way the download ends.
                    dismissDownloadLoading();
                }
            });
        }
    }

    /**
     * Accepts the reply only when type is "success" and content is a non-empty array; only the
     * first entry's appId and packageUrl are used.
     */
    private void dealFaceMiniappData(String response) {
        try {
            JSONObject mJsonObject = new JSONObject(response);
            String type = mJsonObject.optString("type");
            JSONArray contentJson = mJsonObject.optJSONArray("content");

            if (!TextUtils.equals("success", type)
                    || contentJson == null || contentJson.length() <= 0) {
                ToastUtil.showSimpleToast("功能异常，请稍后重试");
                return;
            }

            // optJSONObject returns null for a non-object entry; the resulting exception lands in
            // the catch and shows the generic error toast.
            JSONObject mTabJsonObject = contentJson.optJSONObject(0);
            TabInfoBean mTabInfoBean = new TabInfoBean();
            mTabInfoBean.setPackageUrl(mTabJsonObject.optString("packageUrl"));
            mTabInfoBean.setAppId(mTabJsonObject.optString("appId"));
            dealOpenMiniappEvent(mTabInfoBean);
        } catch (Exception e) {
            ToastUtil.showSimpleToast("功能异常，请稍后重试！");
        }
    }

    /**
     * Fetches which mini program performs the face check; this runs only from checkRegister when a
     * face check is needed.
     */
    private void getMiniInfo() {
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        // The busy flag and the loading dialog are both cleared in either callback before the
        // download or session steps start.
        isRequestLoading = true;
        showLoading();
        // The request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<String, String>();

        HttpApi.getAsyncData(TAG + "GET_FACE_MINIAPP_INFO", "https://api.harborline.example/user/v2/sso/getGrxxList", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String data, NetResponse response) {
                if (RegisterActivity.this.isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                dismissLoading();
                dealFaceMiniappData(data);
            }

            @Override
            public void onDataFailure(String tag, NetResponse response) {
                if (RegisterActivity.this.isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                dismissLoading();
                ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            }
        });
    }

    /**
     * Sends the registration. Without a session it posts to the plain register endpoint; with a
     * non-empty sessionId, e.g. after a passed face check, it adds faceSession and posts to the
     * face-registration endpoint instead.
     */
    private void doRegister() {
        // Guards against a second submit while any chained request is in flight.
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        tvRegister.setEnabled(false);
        showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("name", getRegisterNameStr());
        param.put("idNumber", getRegisterIdCodeStr());
        param.put("phone", getRegisterPhoneStr());
        param.put("code", getRegisterCodeStr());
        param.put("password", getRegisterPwdStr());

        String actionUrl = "https://api.harborline.example/user/v2/merge/register.do";

        if (sessionId != null && !sessionId.isEmpty()) {
            param.put("faceSession", sessionId);
            actionUrl = "https://api.harborline.example/user/v2/merge/AndroidAppRegisterByFace";
        }
        HttpApi.postAsyncData(TAG + "RegisterURL"
                , actionUrl, param, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String data, NetResponse response) {
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        // The loading dialog is left up on success because dealRegisterData may go
                        // straight on to the login request.
                        isRequestLoading = false;
                        tvRegister.setEnabled(true);
                        dealRegisterData(data);
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse response) {
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        // On transport failure, the loading dialog, button and busy flag are all
                        // restored so the user can submit again.
                        dismissLoading();
                        tvRegister.setEnabled(true);
                        isRequestLoading = false;
                        ToastUtil.showSimpleToast("注册失败，请重试");
                    }
                });
    }

    /**
     * Server-side pre-check with the form data; it does not set the busy flag, and its result
     * decides between the face-check flow and direct registration.
     */
    private void checkRegister() {
        Map<String, String> param = new HashMap<>();
        param.put("name", getRegisterNameStr());
        param.put("idNumber", getRegisterIdCodeStr());
        param.put("phone", getRegisterPhoneStr());
        param.put("code", getRegisterCodeStr());
        param.put("password", getRegisterPwdStr());

        String actionUrl = "https://api.harborline.example/user/v2/merge/AndroidAppRegisterByFacePreCheck";

        HttpApi.postAsyncData(TAG + "RegisterCheckURL"
                , actionUrl, param, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String data, NetResponse response) {
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        try {
                            JSONObject mResultJOSN = new JSONObject(data);
                            String errorCode = mResultJOSN.optString("errorCode");
                            String errMsg = mResultJOSN.optString("errMsg");
                            if (TextUtils.equals("0", errorCode)) {
                                // A face check is needed when SafeStateKeeper reports it as ENABLE
                                // and no passing face result has been recorded since the name or
                                // ID number last changed.
                                if (SafeStateKeeper.defaults().registerNeedFace() == SafeStateKeeper.ENABLE && !faceComplete) {
                                    // 获取人脸小程序appId
                                    getMiniInfo();
                                } else {
                                    // Either face checking is off or it has already passed, so
                                    // registration proceeds directly.
                                    doRegister();
                                }
                            } else {
                                ToastUtil.showSimpleToast(errMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSimpleToast(e.toString());
                        }
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse response) {
                        // Failure only shows a toast, because this step changed no button or flag
                        // state.
                        ToastUtil.showSimpleToast("验证失败，请重试");
                    }
                });
    }

    /**
     * Local validation before the pre-check, in this order: phone format, password rule, password
     * match, then network; the first failure shows its message and stops.
     */
    private void actionRegister() {
        if (!PhoneUtil.checkTel(getRegisterPhoneStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }

        if (!PhoneUtil.isValidPassword(getRegisterPwdStr())) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.password_rule));
            return;
        }
        // The two trimmed passwords are compared, so trailing spaces alone never cause a mismatch.
        if (!TextUtils.equals(getRegisterPwdStr(), getRegisterPwdAgainStr())) {
            ToastUtil.showSimpleToast("两次输入的密码不一致");
            return;
        }

        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        checkRegister();
    }

    /**
     * Handles the register reply; errorCode "0" logs in at once with the same phone and password,
     * and anything else restores the form state and shows a message.
     */
    private void dealRegisterData(String response) {
        try {
            JSONObject mResultJOSN = new JSONObject(response);
            String errorCode = mResultJOSN.optString("errorCode");
            String errMsg = mResultJOSN.optString("errMsg");
            if (TextUtils.equals("0", errorCode)) {
                // 注册成功，走登录
                actionLogin(getRegisterPhoneStr(), getRegisterPwdStr());
            } else {
                // This resets the same three things as the register failure callback, so the form
                // is usable again.
                dismissLoading();
                tvRegister.setEnabled(true);
                isRequestLoading = false;
                ToastUtil.showSimpleToast(errMsg);
            }
        } catch (Exception e) {
            dismissLoading();
            tvRegister.setEnabled(true);
            isRequestLoading = false;
            ToastUtil.showSimpleToast("注册失败，请重试");
        }
    }

    /**
     * Logs in right after registration. It only runs when the busy flag is clear, which
     * doRegister's success handler ensures before calling dealRegisterData.
     */
    private void actionLogin(String phone, String pwd) {
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        tvRegister.setEnabled(false);
        Map<String, String> param = new HashMap<>();
        // The hardware code identifies this install to the login service and comes from
        // SecretUtils.
        param.put("hardwareCode", SecretUtils.getAppRegisterId());
        param.put("phone", phone);
        param.put("password", pwd);
        HttpApi.postAsyncData(TAG + "LoginActionUrl"
                , "https://api.harborline.example/user/v2/merge/login.do", param, new OnNetDataListener() {
                    @Override
                    public void onDataSuccess(String tag, String data, NetResponse response) {
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        // The loading dialog first shown by doRegister is closed here, when the
                        // login reply arrives.
                        dismissLoading();
                        tvRegister.setEnabled(true);
                        isRequestLoading = false;
                        dealLoginData(data);
                    }

                    @Override
                    public void onDataFailure(String tag, NetResponse response) {
                        if (RegisterActivity.this.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        tvRegister.setEnabled(true);
                        isRequestLoading = false;
                        ToastUtil.showSimpleToast("登录失败，请重新登录");
                        // On failure the new account already exists, so the user is sent to the
                        // normal login screen instead of staying on this form.
                        ARouterUtil.launchLoginActivity();
                        finish();
                    }
                });
    }

    /**
     * Routes the login reply. Code "0" with a value object finishes login, two specific codes go
     * to message login with the phone prefilled, and every other code or parse error goes to the
     * normal login screen.
     */
    private void dealLoginData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String errorCode = json.optString("errorCode");
            String errMsg = json.optString("errMsg");
            if (TextUtils.equals("0", errorCode)) {
                // The push-token refresh event is posted only when the registered phone differs
                // from the last stored login phone, and that phone is stored first.
                if (!TextUtils.isEmpty(getRegisterPhoneStr()) && !TextUtils.equals(getRegisterPhoneStr(), SPUtil.getLoginPhoneChange())) {
                    SPUtil.setLoginPhoneChange(getRegisterPhoneStr());
                    // 更新推送token
                    EventBus.getDefault().post(new PushTokenEvent(2));
                }
                // A success code without a value object is treated as a failed login.
                JSONObject valueJson = json.optJSONObject("value");
                if (valueJson != null) {
                    MyApplication.isLogined = true;
                    String companyId = valueJson.optString("companyId");
                    String token = valueJson.optString("token");
                    // The helper is kept in a field so finish and onResume can reach it after it
                    // starts its own mini-program work.
                    loginSuccessUtil = new LoginSuccessUtil(this, getRegisterPhoneStr(), token, companyId);
                    loginSuccessUtil.getMiniInfo();
                } else {
                    ToastUtil.showSimpleToast("登录失败，请重新登录");
                    ARouterUtil.launchLoginActivity();
                    finish();
                }
            } else if (TextUtils.equals("22222", errorCode)) {
                // This code and the next one are handled the same way: open message login with the
                // phone and show the server's message.
                ARouterUtil.launchMsgLoginActivity(getRegisterPhoneStr(), false);
                ToastUtil.showSimpleToast(errMsg);
                finish();
            } else if (TextUtils.equals("33333", errorCode)) {
                ARouterUtil.launchMsgLoginActivity(getRegisterPhoneStr(), false);
                ToastUtil.showSimpleToast(errMsg);
                finish();
            } else {
                // Any other error code shows the server message and falls back to the normal login
                // screen.
                ToastUtil.showSimpleToast(errMsg);
                ARouterUtil.launchLoginActivity();
                finish();
            }
        } catch (Exception e) {
            // A reply that cannot be parsed also ends at the normal login screen.
            ToastUtil.showSimpleToast("登录失败，请重新登录");
            ARouterUtil.launchLoginActivity();
            finish();
        }
    }

    /**
     * Clears the face state before the face-event callback is registered, so a fresh screen never
     * starts out counting an old face check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = null;
        faceComplete = false;
        // Registered here, so the faceState result can reach this screen while the mini program is
        // in front.
        initMiniSdkListener();
    }

    /**
     * When this screen is back in front, any mini program opened by the login helper is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginSuccessUtil != null) {
            loginSuccessUtil.closeUniMp();
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // The dialog is created once and reused; it cannot be cancelled, so the user cannot
        // dismiss it during a request chain.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            mLoading.setCanCancel(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * 取消loading
     */
    private void dismissLoading() {
        // Dismissing is skipped while finishing, so dialog work is not done on a closing screen.
        if (isFinishing()) {
            return;
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
