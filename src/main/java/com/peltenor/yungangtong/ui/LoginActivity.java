/*
 * Drives the login screen: it restores the saved account and, when remembered, the password, and
 * enables the login button only for an 11-character account, a password of at least six characters
 * and a ticked agreement box. A password login then asks for storage and record-audio permissions
 * before it posts. Fingerprint login first fetches an authorization code, runs a biometric prompt
 * and signs "account,code" with the returned Signature before posting. Gesture login hands off to
 * another screen. Both successful logins build a LoginSuccessUtil, which later lifecycle calls
 * close or cancel. The shared isRequestLoading flag keeps the login, code and face-auth requests
 * from overlapping, and the face-auth path reuses or downloads a mini-program package before
 * opening it at the page held in FACE_AUTH_PAGE.
 */
package com.peltenor.yungangtong.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.base.ActivityCollector;
import com.peltenor.yungangtong.base.BaseCompatActivity;
import com.peltenor.yungangtong.bean.TabInfoBean;
import com.peltenor.yungangtong.biometric.BiometricPromptManager;
import com.peltenor.yungangtong.event.PushTokenEvent;
import com.peltenor.yungangtong.status.SafeStateKeeper;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.peltenor.yungangtong.utils.AppUpdateUtil;
import com.peltenor.yungangtong.utils.DownLoadResourceUtil;
import com.peltenor.yungangtong.utils.LoginSuccessUtil;
import com.peltenor.yungangtong.utils.PhoneUtil;
import com.peltenor.yungangtong.utils.PushHelper;
import com.peltenor.yungangtong.view.DownloadZipDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.common.Constant;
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
import com.briletec.lib.view.dialog.CommonDoubleDialog;
import com.briletec.lib.view.dialog.CommonSingleDialog;
import com.briletec.lib.view.dialog.listener.ICommonSingleDialogListener;
import com.briletec.lib.view.dialog.listener.IDialogDoubleOperationListener;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录页面
 */

public class LoginActivity extends BaseCompatActivity {

    @BindView(R.id.view_global_status_bar)
    View statusBar;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.iv_pwd_view)
    ImageView ivPwdView;
    @BindView(R.id.ll_remember_pwd)
    LinearLayout llRememberPwd;
    @BindView(R.id.iv_remember_pwd)
    ImageView ivRememberPwd;
    @BindView(R.id.tv_remember_psd)
    TextView tvRememberPsd;
    @BindView(R.id.tv_forget_psd)
    TextView tvForgetPsd;
    @BindView(R.id.iv_login_agree)
    ImageView ivLoginAgree;
    @BindView(R.id.tv_login_agree_notice)
    TextView tvLoginAgreeNotice;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_user_service)
    TextView tvUserService;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_retrieve_account)
    TextView tvRetrieveAccount;
    @BindView(R.id.tv_test)
    TextView tvTest;
    /**
     * Shows the stored device token; initData writes SPUtil.getDeviceToken into it once per fresh
     * screen.
     */
    @BindView(R.id.tv_token)
    TextView tv_token;

    /**
     * Hidden by onCreate when SMS login is disabled in SafeStateKeeper; updateView can show it
     * again.
     */
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    /**
     * Visible only while isOpenFingerLogin is true for the typed account; setOtherLoginVisible and
     * the fingerprint-login 5001 dialog change it.
     */
    @BindView(R.id.tv_login_finger)
    TextView tvLoginFinger;
    @BindView(R.id.tv_login_gesture)
    TextView tvLoginGesture;
    /**
     * Reset to false in initData and onNewIntent, so the box must be ticked again on every fresh
     * entry; it gates the login button and the fingerprint and gesture clicks.
     */
    private boolean isAgreeClause = false;//协议是否同意
    private boolean isPwdHidden = true;//密码显示状态
    /**
     * Read per account in initView and flipped by the remember row; it is written to storage only
     * after a successful password login in dealLoginData.
     */
    private boolean isRememberPwd;//是否记住密码
    /**
     * Recomputed by setOtherLoginVisible from the per-account setting and the device's biometric
     * support; getLocationPermission reads it to choose an automatic login.
     */
    private boolean isOpenFingerLogin = false;//是否开启指纹登录状态
    private boolean isOpenGestureLogin = false;//是否开启手势登录状态

    /**
     * Null until a login succeeds and replaced on each success; new login attempts, onResume and
     * onNewIntent call closeUniMp on it, and finish cancels its requests.
     */
    private LoginSuccessUtil loginSuccessUtil;

    private LoadingDialog mLoading;
    /**
     * Single in-flight guard shared by actionLogin, actionFingerLoginCode, actionFingerLogin and
     * getMiniInfo; while it is true, another of these calls returns without doing anything.
     */
    private boolean isRequestLoading = false;//是否在接口请求中

    /**
     * Static and not final: the retrieve-account and forgot-password paths set it just before
     * getMiniInfo, and openMiniApp reads it as the page to open; it starts as the password page.
     */
    private static String FACE_AUTH_PAGE = "/pages/forgetPassword";
    private static final String FACE_AUTH_PAGE_PWD = "/pages/forgetPassword";
    private static final String FACE_AUTH_PAGE_ACCOUNT = "/pages/recoverAccount";
    /**
     * Handle returned by openUniMP in openMiniApp; closeUniMP closes it and sets it back to null.
     */
    private IUniMP unimp;
    /**
     * Written by actionFingerLoginCode from the response's data field and then both signed and
     * sent by actionFingerLogin, so it must be set before the biometric prompt succeeds.
     */
    private String fingerLoginCode;//指纹登录授权码

    /**
     * Created lazily by showDownloadLoading and reused for every later mini-program download.
     */
    private DownloadZipDialog downloadZipDialog;
    private AppUpdateUtil appUpdateUtil;

    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    /**
     * First-time setup; the permission chain and automatic login start only inside AppUpdateUtil's
     * OnNoUpdateApk callback, not directly from here.
     */
    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        LogUtil.i("testLogin", "initData");
        tv_token.setText(SPUtil.getDeviceToken());
        isAgreeClause = false;
        initView();
        setListener();
        initDelay();
        appUpdateUtil = new AppUpdateUtil(this);
        // Runs after the update check; the callback decides the startup flow only while
        // MyApplication.isFirstLoginPage is still true.
        appUpdateUtil.getAppInfo(new AppUpdateUtil.OnNoUpdateApk() {
            @Override
            public void onNoUpdateApk() {
                // With a remembered password on the first login page of the process, storageFirst
                // is true, so location leads into storage, then record audio, then actionLogin:
                // the saved credentials are submitted without a tap. This branch does not call
                // initMiniSdkListener.
                if (isRememberPwd && MyApplication.isFirstLoginPage) {//记住密码时
                    // Posted instead of called directly, so the permission request starts in a
                    // later message on this Handler's looper.
                    new Handler().post(() -> getLocationPermission(true));
                } else {
                    //首次登录页
                    if (!isRememberPwd && MyApplication.isFirstLoginPage) {
                        // storageFirst false: after the location step, gesture or fingerprint
                        // login may start if it is enabled for the account and the agreement is
                        // ticked.
                        new Handler().post(() -> getLocationPermission(false));
                    }
                    initMiniSdkListener();
                }
                // Cleared here so later login screens in the same process skip the automatic
                // permission and login sequence.
                MyApplication.isFirstLoginPage = false;
            }
        });
        // When the privacy-policy state is not yet saved, a 300 ms delayed task records it as
        // accepted and initializes push; the task does nothing if the activity is already
        // finishing.
        if (!SPUtil.getUserPrivacyPolicyState(this)) {
            //        启动页用户协议提示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //如果activity没有finish，保存隐私政策状态并初始化推送
                    if (!isFinishing()) {
                        SPUtil.saveUserPrivacyPolicyState(LoginActivity.this, true);
                        PushHelper.init(LoginActivity.this);
                    }
                }
            }, 300);

        }
    }

    //初始化小程序事件监听
    private void initMiniSdkListener() {
        // Any mini-program event of type "globalToLogin" closes the mini-program opened here,
        // routes to a new login screen and finishes this one; other event types are ignored.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appid, String type, Object data, DCUniMPJSCallback dcUniMPJSCallback) {
                if (TextUtils.equals("globalToLogin", type)) {
                    // The mini-program is closed before the route launch so its window does not
                    // stay above the new login screen.
                    closeUniMP();
                    ARouterUtil.launchLoginActivity();
                    finish();
                }
            }
        });
    }

    //关闭小程序
    private void closeUniMP() {
        // The handle is set to null after closing, so a second call, for example from another
        // event, does nothing.
        if (unimp != null) {
            unimp.closeUniMP();
            unimp = null;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Shared by initData and onNewIntent; it marks the app as logged out and restores the UI
        // from the stored account.
        setTransparentStatusBar(statusBar);
        MyApplication.isLogined = false;
        ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
        tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
        etLoginAccount.setText(SPUtil.getUserLoginAccount());
        // The cursor goes to the end of the restored account; the length comes from the trimmed
        // text.
        etLoginAccount.setSelection(getLoginAccountStr().length());
        // The remember flag and the saved password are both looked up with the account text as
        // key, so each stored account keeps its own choice.
        isRememberPwd = SPUtil.getUserRememberPwd(getLoginAccountStr());
        etLoginPwd.setText(isRememberPwd ? SPUtil.getUserLoginPwd(getLoginAccountStr()) : "");
        ivRememberPwd.setImageResource(isRememberPwd ? R.mipmap.icon_login_psd_per : R.mipmap.icon_login_psd_nor);
        // Uses the restored account to decide whether the fingerprint and gesture entries are
        // shown.
        setOtherLoginVisible();//是否开启其他登录
        // API 28 added Typeface.create with a numeric weight, which gives medium weight 500; older
        // systems fall back to the bold style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, 500, false);
            tvRegister.setTypeface(typeface);
            tvNotice.setTypeface(typeface);
        } else {
            tvRegister.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Called last, after the account and password fields are filled, so the button state
        // matches the restored text and the agreement flag that was just reset.
        setLoginEnable();
    }

    //首次进入登录页申请定位权限，之后继续申请存储+录音权限或进入手势/指纹登录
    private void getLocationPermission(boolean storageFirst) {
        // The granted and denied branches differ only in their first step: granting starts a
        // location fix, while denial clears stored location. With storageFirst they continue into
        // the storage chain. Otherwise gesture takes priority over fingerprint, and fingerprint
        // runs with isFirst true so its failures stay silent. If either option is enabled but the
        // agreement is not ticked, only a toast appears.
        try {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(permissions -> {
                        //定位权限申请
                        Log.e("testLocation", "start location ,1 :");
                        // Fires a one-shot location request; the result arrives later through the
                        // listener and does not block the steps below.
                        getLocation();
                        if (storageFirst) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    getStoragePermission();
                                }
                            });
                        } else if ((isOpenGestureLogin || isOpenFingerLogin) && !isAgreeClause) {
                            ToastUtil.showSimpleToast("请先阅读并同意服务协议和隐私政策");
                        } else {
                            if (isOpenGestureLogin) {
                                ARouterUtil.launchVerifyGestureLockActivity("LOGIN", "", getLoginAccountStr());
                            } else if (isOpenFingerLogin) {
                                actionFingerLoginCode(true);
                            }
                        }
                    })
                    .onDenied(permissions -> {
                        Log.e("testLocation", "start location ,2 :");
                        //权限拒绝
                        clearUserLocInfo();
                        //如果权限拒绝，不做特殊处理，继续下一步
                        if (storageFirst) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    getStoragePermission();
                                }
                            });
                        } else if ((isOpenGestureLogin || isOpenFingerLogin) && !isAgreeClause) {
                            ToastUtil.showSimpleToast("请先阅读并同意服务协议和隐私政策");
                        } else {
                            if (isOpenGestureLogin) {
                                ARouterUtil.launchVerifyGestureLockActivity("LOGIN", "", getLoginAccountStr());
                            } else if (isOpenFingerLogin) {
                                actionFingerLoginCode(true);
                            }
                        }
                    })
                    .start();
        } catch (Exception e) {
            // Any exception from the permission builder only clears the location fields; no later
            // login step runs.
            clearUserLocInfo();
        }
    }

    /**
     * Blanks all six stored location fields, so an earlier fix is not left behind after a denial
     * or a failed lookup; it touches only SPUtil, which is why it can be static.
     */
    private static void clearUserLocInfo() {
        SPUtil.setUserInfoLatitude("");
        SPUtil.setUserInfoLongitude("");
        SPUtil.setUserInfoProvince("");
        SPUtil.setUserInfoCity("");
        SPUtil.setUserInfoCountry("");
        SPUtil.setUserInfoAddress("");
    }

    //高德定位逻辑
    private void getLocation() {
        // Requests a single high-accuracy fix with address data. On error code 0 the listener
        // stores latitude and longitude as strings plus province, city, country and address; any
        // other code clears them. A null result is ignored.
        try {
            Log.e("testLocation", "start location , :");
            // A new client is built on each call, using the application context.
            AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
            // Runs asynchronously when the fix arrives; nothing else here waits for it.
            AMapLocationListener locationListener = aMapLocation -> {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        Log.e("testLocation", "location success, lat:" + aMapLocation.getLatitude() + ", lng:" + aMapLocation.getLongitude());
                        SPUtil.setUserInfoLatitude(String.valueOf(aMapLocation.getLatitude()));
                        SPUtil.setUserInfoLongitude(String.valueOf(aMapLocation.getLongitude()));
                        SPUtil.setUserInfoProvince(aMapLocation.getProvince());
                        SPUtil.setUserInfoCity(aMapLocation.getCity());
                        SPUtil.setUserInfoCountry(aMapLocation.getCountry());
                        SPUtil.setUserInfoAddress(aMapLocation.getAddress());
                    } else {
                        clearUserLocInfo();
                        Log.e("testLocation", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            };
            locationClient.setLocationListener(locationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();

            //设置定位模式为高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置是否只定位一次
            option.setOnceLocation(true);

            //单次定位时获取最近的定位结果
            option.setOnceLocationLatest(true);

            //设置是否返回地址信息
            option.setNeedAddress(true);

            //启用定位缓存
            option.setLocationCacheEnable(true);

            //设置定位参数并重新开始定位
            locationClient.setLocationOption(option);
            // Stopping before starting makes this a fresh request with the options just set.
            locationClient.stopLocation();
            locationClient.startLocation();

        } catch (Exception e) {
            clearUserLocInfo();
        }
    }


    /**
     * Also called again from onNewIntent.
     */
    private void setListener() {
        // The test entry is always hidden.
        tvTest.setVisibility(View.GONE);
        tvRetrieveAccount.setOnClickListener(view -> {
            // When SafeStateKeeper requires face checks for the phone, the face mini-program opens
            // on the recover-account page; otherwise the native retrieve-account screen opens.
            if (SafeStateKeeper.defaults().queryPhoneNeedFace() == SafeStateKeeper.ENABLE) {
                FACE_AUTH_PAGE = FACE_AUTH_PAGE_ACCOUNT;
                getMiniInfo();
            } else {
                ARouterUtil.launchRetrieveAccountActivity();
            }
        });
        //同意服务协议
        ivLoginAgree.setOnClickListener(view -> {
            // Toggling the agreement updates the icon and the reminder text, and rechecks the
            // login button, because the agreement is one of its three conditions.
            isAgreeClause = !isAgreeClause;
            ivLoginAgree.setImageResource(isAgreeClause ? R.mipmap.icon_login_agree_pre : R.mipmap.icon_login_agree_nor);
            tvLoginAgreeNotice.setVisibility(isAgreeClause ? View.INVISIBLE : View.VISIBLE);
            setLoginEnable();
        });
        //密码明文显示与隐藏
        ivPwdView.setOnClickListener(view -> {
            // Switches between masked and plain text; the cursor is set back to the end after
            // changing the transformation method.
            isPwdHidden = !isPwdHidden;
            ivPwdView.setImageResource(isPwdHidden ? R.mipmap.icon_login_psd_view : R.mipmap.icon_login_psd_view_pre);
            etLoginPwd.setTransformationMethod(isPwdHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            etLoginPwd.setSelection(getLoginPwdStr().length());
        });
        //是否记住密码
        llRememberPwd.setOnClickListener(view -> {
            // Only flips the in-memory flag and icon; storage is updated when a password login
            // succeeds.
            isRememberPwd = !isRememberPwd;
            ivRememberPwd.setImageResource(isRememberPwd ? R.mipmap.icon_login_psd_per : R.mipmap.icon_login_psd_nor);
        });
        //忘记密码
        tvForgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When password reset requires face checks, a dialog offers two routes: its
                // confirm button leads to the SMS-based forgot-password screen, and its cancel
                // button sets the face page to the password page and starts getMiniInfo.
                if (SafeStateKeeper.defaults().resetPwdNeedFace() == SafeStateKeeper.ENABLE) {
                    //需要弹窗提示选择跳转认证第三方小程序
                    new CommonDoubleDialog.Builder(LoginActivity.this)
                            .setContentStr("请选择认证方式")
                            .setConfirmStr("短信认证")
                            .setCancelStr("人脸认证")
                            .setCancelTextColor(R.color.color_0089ff)
                            .setContentGravity(Gravity.CENTER)
                            .setCanTouchOutside(false)     //不可点击空白区域
                            .setCanTouchBackPress(false)   //不可点击返回键
                            .setListener(new IDialogDoubleOperationListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    ARouterUtil.launchForgetPwdActivity();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    FACE_AUTH_PAGE = FACE_AUTH_PAGE_PWD;
                                    getMiniInfo();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onKeyBack(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .createDialog()
                            .show();
                } else {
                    ARouterUtil.launchForgetPwdActivity();
                }
            }
        });
        //注册
        tvRegister.setOnClickListener(view -> ARouterUtil.launchRegisterActivity());
        //隐私政策
        tvPrivacyPolicy.setOnClickListener(view -> ARouterUtil.launchPrivacyPolicyActivity(1));
        //用户服务协议
        tvUserService.setOnClickListener(view -> ARouterUtil.launchPrivacyPolicyActivity(2));
        //登录
        tvLogin.setOnClickListener(view -> getStoragePermission());

        // Each change to the account re-evaluates the login button and the per-account fingerprint
        // and gesture entries, so for example typing the eleventh digit can both enable login and
        // show the saved options.
        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginEnable();
                setOtherLoginVisible();//是否开启其他登录
            }
        });

        // Password edits affect only the button, since the six-character minimum is checked in
        // setLoginEnable.
        etLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLoginEnable();
            }
        });
        //验证码登录
        tvLoginCode.setOnClickListener(view -> {
            // Passes true from this tap; dealLoginData opens the same screen with false.
            ARouterUtil.launchMsgLoginActivity(getLoginAccountStr(), true);
        });
        //指纹登录
        tvLoginFinger.setOnClickListener(view -> {
            // A manual tap uses isFirst false, so a failure to get the code is shown as a toast.
            if (!isAgreeClause) {
                ToastUtil.showSimpleToast("请先阅读并同意服务协议和隐私政策");
            } else {
                actionFingerLoginCode(false);
            }
        });
        //手势登录
        tvLoginGesture.setOnClickListener(view -> {
            if (!isAgreeClause) {
                ToastUtil.showSimpleToast("请先阅读并同意服务协议和隐私政策");
            } else {
                ARouterUtil.launchVerifyGestureLockActivity("LOGIN", "", getLoginAccountStr());
            }
        });
    }

    //获取指纹登录授权码
    private void actionFingerLoginCode(boolean isFirst) {
        // isFirst is true when the automatic startup flow calls this; it then suppresses every
        // failure toast, while the network toast still shows. The code is fetched with the device
        // registration id, and on "200" with non-empty data the biometric prompt starts.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", SecretUtils.getAppRegisterId());
        HttpApi.getAsyncData(TAG + "FingerLoginCodeUrl", "https://api.harbor-app.example/user/v2/appOtherLogin/getFingerprintLoginAuthCode", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String responseBody, NetResponse netResponse) {
                // Returns early while finishing, so no dialog or toast is shown on a closing
                // window.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                isRequestLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // optString turns a numeric 200 in the JSON into "200" as well, so the
                    // comparison works whether the server sends a number or a string.
                    if (TextUtils.equals("200", code)) {
                        fingerLoginCode = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(fingerLoginCode)) {
                            startFingerLogin();//开启指纹识别
                        } else {
                            if (!isFirst) {
                                ToastUtil.showSimpleToast("获取指纹登录授权失败");
                            }
                        }
                    } else {
                        if (!isFirst) {
                            ToastUtil.showSimpleToast(message);
                        }
                    }
                } catch (Exception e) {
                    if (!isFirst) {
                        ToastUtil.showSimpleToast("获取指纹登录授权失败");
                    }
                }
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                isRequestLoading = false;
                if (!isFirst) {
                    ToastUtil.showSimpleToast("获取指纹登录授权失败");
                }
            }
        });
    }

    // 开启生物识别功能
    private void startFingerLogin() {
        // On success, the Signature from the crypto object goes to actionFingerLogin. Only the two
        // lockout errors show a dialog; other errors, cancel, failed attempts and the use-password
        // button all leave the screen unchanged.
        BiometricPromptManager.from(this)
                .authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    //验证成功，返回用于加密和解密的“CryptoObject”
                    @Override
                    public void onSucceeded(Cipher cipher, Signature signature) {
                        actionFingerLogin(signature);
                    }

                    //验证失败，返回错误码及错误原因
                    @Override
                    public void onError(int code, String reason) {
                        if (code == BiometricPrompt.ERROR_LOCKOUT || code == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {//7：指纹操作过于频繁，暂时锁定。9：指纹已永久锁定，需解锁屏幕后再用
                            //弹窗提示
                            new CommonSingleDialog.Builder(LoginActivity.this)
                                    .setContentStr(getResources().getString(R.string.finger_lock))
                                    .setConfirmStr("确定")
                                    .setContentGravity(Gravity.CENTER)
                                    .setCanTouchOutside(false)     //不可点击空白区域
                                    .setCanTouchBackPress(false)   //不可点击返回键
                                    .setListener(new ICommonSingleDialogListener() {
                                        @Override
                                        public void onOk(Dialog dialog) {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onKeyBack(Dialog dialog) {

                                        }
                                    })
                                    .createDialog()
                                    .show();
                        }
                    }

                    //用户操作中断识别，如在按下电源按钮后取消生物识别
                    @Override
                    public void onCancel() {

                    }

                    //验证失败，指纹认证失败等
                    @Override
                    public void onFailed() {

                    }

                    //点击了使用密码进行身份认证
                    @Override
                    public void onUsePassword() {

                    }
                });
    }

    //指纹登录操作
    private void actionFingerLogin(Signature signature) {
        // Closes any mini-program from an earlier successful login before trying again, even if
        // the checks below then stop this attempt.
        if (loginSuccessUtil != null) {
            loginSuccessUtil.closeUniMp();
        }
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        // The button is re-enabled through setLoginEnable rather than setEnabled(true), so the
        // length and agreement rules still decide its state afterward.
        tvLogin.setEnabled(false);
        showLoading();
        String account = getLoginAccountStr();
        String sign;
        try {
            // The signed message is the UTF-8 bytes of the account, a comma and the code, for
            // example "A,C" for account A and code C; the result is Base64 with NO_WRAP, so it is
            // one line without a newline.
            signature.update((account + "," + fingerLoginCode).getBytes(StandardCharsets.UTF_8));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);//加密结果
        } catch (SignatureException e) {
            // On signing failure the loading dialog, button and in-flight flag are restored before
            // returning, so the user can retry.
            dismissLoading();
            setLoginEnable();
            isRequestLoading = false;
            ToastUtil.showSimpleToast("指纹登录签名失败");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", account);
        params.put("authCode", fingerLoginCode);
        params.put("deviceId", SecretUtils.getAppRegisterId());
        params.put("encryptData", sign);
        HttpApi.postAsyncData(TAG + "FingerLoginActionUrl", "https://api.harbor-app.example/user/v2/appOtherLogin/fingerprintLogin", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String responseBody, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                setLoginEnable();
                isRequestLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    // Unlike the password login, this response uses code, message and data. On
                    // success only the account is stored, and the remember flag and saved password
                    // are left as they are.
                    if (TextUtils.equals("200", code)) {//成功
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj != null) {
                            SPUtil.setUserLoginAccount(account);
                            String companyId = dataObj.optString("companyId");
                            String token = dataObj.optString("token");
                            MyApplication.isLogined = true;
                            loginSuccessUtil = new LoginSuccessUtil(LoginActivity.this, account, token, companyId);
                            loginSuccessUtil.setLastMiniApp(dataObj.optString("lastLoginPage"));
                            loginSuccessUtil.getMiniInfo();
                        } else {
                            ToastUtil.showSimpleToast("指纹登录失败，请重试");
                        }
                    } else if (TextUtils.equals("5001", code)) {
                        //弹窗提示
                        new CommonSingleDialog.Builder(LoginActivity.this)
                                .setContentStr(message)
                                .setConfirmStr("确定")
                                .setContentGravity(Gravity.CENTER)
                                .setCanTouchOutside(false)     //不可点击空白区域
                                .setCanTouchBackPress(false)   //不可点击返回键
                                .setListener(new ICommonSingleDialogListener() {
                                    @Override
                                    public void onOk(Dialog dialog) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        SPUtil.setUserLoginType(account, Constant.LOGIN_TYPE_GESTURE,false);
                                        SPUtil.setUserLoginType(account, Constant.LOGIN_TYPE_FINGER,false);
                                        tvLoginFinger.setVisibility(View.GONE);
                                        tvLoginGesture.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onKeyBack(Dialog dialog) {

                                    }
                                })
                                .createDialog()
                                .show();
                    } else {
                        ToastUtil.showSimpleToast(message);
                    }
                } catch (Exception e) {
                    ToastUtil.showSimpleToast("指纹登录失败，请重试！");
                }
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                setLoginEnable();
                isRequestLoading = false;
                ToastUtil.showSimpleToast("指纹登录失败，请重试");
            }
        });
    }

    // 存储权限
    final void getStoragePermission() {
        // Package-private and final; it is the first link of the permission chain used by the
        // login tap and by the remembered-password startup.
        AndPermission.with(this)
                // 运行时权限
                .runtime()
                // 存储权限
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> getRecordAudioPermission())
                .onDenied(permissions -> {
                    //权限拒绝
                    ToastUtil.showSimpleToast("您已拒绝存储权限，部分功能将受限，请您到手机设置中开启存储权限");
                })
                .start();
    }

    // 录音权限
    private void getRecordAudioPermission() {
        // Only a granted record-audio permission leads to actionLogin, so both permissions are
        // needed before the password login is posted.
        AndPermission.with(this)
                // 运行时权限
                .runtime()
                // 录音权限
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> actionLogin())
                .onDenied(permissions -> {
                    //权限拒绝
                    ToastUtil.showSimpleToast("您已拒绝录音/麦克风权限，部分功能将受限，请您到手机设置中开启录音/麦克风权限");
                })
                .start();
    }

    /**
     * 点击了登录按钮
     */
    private void actionLogin() {
        // Checks run in order: close the previous mini-program, check the phone format with
        // PhoneUtil.checkTel, check the network, check the in-flight flag. Only after all of them
        // pass are the flag set and the button disabled.
        if (loginSuccessUtil != null) {
            loginSuccessUtil.closeUniMp();
        }
        if (!PhoneUtil.checkTel(getLoginAccountStr())) {
            ToastUtil.showSimpleToast("请输入正确的手机号");
            return;
        }
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        //是否在接口请求中
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        tvLogin.setEnabled(false);
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The same device registration id used by the fingerprint requests is sent here as
        // hardwareCode; the password is trimmed like the account.
        params.put("hardwareCode", SecretUtils.getAppRegisterId());
        params.put("phone", getLoginAccountStr());
        params.put("password", getLoginPwdStr());
        HttpApi.postAsyncData(TAG + "LoginActionUrl", "https://api.harbor-app.example/user/v2/merge/login.do", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String responseBody, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // Callbacks re-enable the button directly and then clear the flag before handing
                // the body to dealLoginData.
                tvLogin.setEnabled(true);
                isRequestLoading = false;
                dealLoginData(responseBody);
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse netResponse) {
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

    /**
     * 登录结果处理
     *
     * @param responseBody 返回的数据
     */
    private void dealLoginData(String responseBody) {
        // Reads errorCode, errMsg and value, unlike the fingerprint response. Code "0" means
        // success. "22222" and "33333" both open SMS login with false and show the message, "508"
        // shows a dialog whose OK opens forgot password, and any other code only shows the
        // message. A parse failure shows the generic failure toast.
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            String code = jsonObject.optString("errorCode");
            String msg = jsonObject.optString("errMsg");
            if (TextUtils.equals("0", code)) {//成功
                // A PushTokenEvent of type 2 is posted only when the account differs from the last
                // stored login phone, and that phone is saved first, so onPushTokenEvent sends the
                // new phone.
                if (!TextUtils.isEmpty(getLoginAccountStr()) && !TextUtils.equals(getLoginAccountStr(), SPUtil.getLoginPhoneChange())) {
                    SPUtil.setLoginPhoneChange(getLoginAccountStr());
                    //发布事件
                    EventBus.getDefault().post(new PushTokenEvent(2));
                }
                JSONObject dataObj = jsonObject.optJSONObject("value");
                if (dataObj != null) {
                    SPUtil.setUserLoginAccount(getLoginAccountStr());
                    // The remember flag is saved for the account every time; when it is off, the
                    // stored password is overwritten with an empty string rather than left from an
                    // earlier login.
                    SPUtil.setUserRememberPwd(getLoginAccountStr(), isRememberPwd);
                    if (isRememberPwd) {
                        SPUtil.setUserLoginPwd(getLoginAccountStr(), getLoginPwdStr());
                    } else {
                        SPUtil.setUserLoginPwd(getLoginAccountStr(), "");
                    }
                    String companyId = dataObj.optString("companyId");
                    String token = dataObj.optString("token");
                    MyApplication.isLogined = true;
                    // The activity keeps this object so later lifecycle calls can close its
                    // mini-program and cancel its requests.
                    loginSuccessUtil = new LoginSuccessUtil(LoginActivity.this, getLoginAccountStr(), token, companyId);
                    loginSuccessUtil.setLastMiniApp(dataObj.optString("lastLoginPage"));
                    loginSuccessUtil.getMiniInfo();
                } else {
                    ToastUtil.showSimpleToast("登录失败，请重试");
                }
            } else if (TextUtils.equals("22222", code)) {
                ARouterUtil.launchMsgLoginActivity(getLoginAccountStr(), false);
                ToastUtil.showSimpleToast(msg);
            } else if (TextUtils.equals("33333", code)) {
                ARouterUtil.launchMsgLoginActivity(getLoginAccountStr(), false);
                ToastUtil.showSimpleToast(msg);
            } else if (TextUtils.equals("508", code)) {
                new CommonSingleDialog.Builder(LoginActivity.this)
                        .setContentStr(msg)
                        .setConfirmStr("确定")
                        .setContentGravity(Gravity.CENTER)
                        .setCanTouchOutside(false)     //不可点击空白区域
                        .setCanTouchBackPress(false)   //不可点击返回键
                        .setListener(new ICommonSingleDialogListener() {
                            @Override
                            public void onOk(Dialog dialog) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ARouterUtil.launchForgetPwdActivity();
                            }

                            @Override
                            public void onKeyBack(Dialog dialog) {

                            }
                        })
                        .createDialog()
                        .show();
            } else {
                ToastUtil.showSimpleToast(msg);
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("登录失败，请重试");
        }
    }

    //获取输入的账号
    private String getLoginAccountStr() {
        // Returns the trimmed text, which also serves as the key for every per-account setting, so
        // spaces around the number never create a separate entry.
        if (etLoginAccount == null) {
            return "";
        }
        return etLoginAccount.getText().toString().trim();
    }

    //获取输入的密码
    private String getLoginPwdStr() {
        if (etLoginPwd == null) {
            return "";
        }
        return etLoginPwd.getText().toString().trim();
    }

    /*
     * 设置登录按钮点击能否点击
     */
    private void setLoginEnable() {
        // Only lengths are checked here, for example an 11-character account with a 6-character
        // password and the box ticked enables the button; the phone format is checked later by
        // PhoneUtil.checkTel in actionLogin.
        if (getLoginAccountStr().length() == 11 && getLoginPwdStr().length() >= 6 && isAgreeClause) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
        // The background follows the final enabled state, so both branches share this one line.
        tvLogin.setBackgroundResource(tvLogin.isEnabled() ? R.drawable.bg_login_pre : R.drawable.bg_login_nor);
    }

    //根据账号设置其他登录方式是否显示
    private void setOtherLoginVisible() {
        // Runs on every account edit and on resume. If the device has no biometric hardware or no
        // enrolled fingerprint, a stored fingerprint setting is switched off and saved as off, so
        // it stays off after enrollment until it is turned on again. The gesture setting is used
        // as stored, without a device check.
        BiometricPromptManager manager = BiometricPromptManager.from(this);
        //是否开启指纹登录
        isOpenFingerLogin = SPUtil.getUserLoginType(getLoginAccountStr(), Constant.LOGIN_TYPE_FINGER);
        //设备是否支持生物识别 && 是否已注册指纹
        boolean isSupportFinger = manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        if (!isSupportFinger && isOpenFingerLogin) {
            isOpenFingerLogin = false;
            SPUtil.setUserLoginType(getLoginAccountStr(), Constant.LOGIN_TYPE_FINGER, false);
        }
        tvLoginFinger.setVisibility(isOpenFingerLogin ? View.VISIBLE : View.GONE);
        //是否开启手势登录
        isOpenGestureLogin = SPUtil.getUserLoginType(getLoginAccountStr(), Constant.LOGIN_TYPE_GESTURE);
        tvLoginGesture.setVisibility(isOpenGestureLogin ? View.VISIBLE : View.GONE);
    }

    private void showLoading() {
        // Created once and reused; it cannot be cancelled by the user, so it closes only through
        // dismissLoading.
        if (this.mLoading == null) {
            this.mLoading = new LoadingDialog(this, R.style.dialog, "加载中");
            this.mLoading.setCanCancel(false);//不可取消
        }
        if (!mLoading.isShowing()) {
            this.mLoading.show();
        }
    }

    private void dismissLoading() {
        // Skipped while finishing, so a callback arriving during teardown does not dismiss on a
        // closing window.
        if (!isFinishing() && this.mLoading != null && this.mLoading.isShowing()) {
            this.mLoading.dismiss();
        }
    }


    //    双击退出
    private long firstTime = 0;//点击返回键的时间

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: a first press at time t stores t; a second press at t+1500 exits, while one at
        // t+2500 shows the toast again and stores the new time.
        if (secondTime - firstTime > 2000) {                                     //如果两次按键时间间隔大于2秒，则不退出
            ToastUtil.showSimpleToast("再按一次退出");
            firstTime = secondTime;
        } else {                                                               //两次按键小于2秒时，退出应用
            // Leaves the whole app through ActivityCollector instead of only closing this screen.
            ActivityCollector.exitApp();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish. Each tag cancelled below must match the tag
        // used when the request was issued: login, fingerprint login, fingerprint code and face
        // mini-program info.
        KeyBoardUtil.hideKeyBoard(this);
        super.finish();
        HttpApi.cancelRequest(TAG + "LoginActionUrl");
        HttpApi.cancelRequest(TAG + "FingerLoginActionUrl");
        HttpApi.cancelRequest(TAG + "FingerLoginCodeUrl");

        HttpApi.cancelRequest(TAG + "GET_FACE_MINIAPP_INFO");
        // Also cancels requests started by the object created on a successful login.
        if (loginSuccessUtil != null) {
            loginSuccessUtil.cancelHttp();
        }
    }

    //获取焦点
    private void initDelay() {
        // After 500 ms, unless finishing, the account field gets focus, the soft keyboard opens
        // and the cursor moves to the end of the account.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    etLoginAccount.setFocusable(true);
                    etLoginAccount.setFocusableInTouchMode(true);
                    etLoginAccount.requestFocus();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.showSoftInput(etLoginAccount, 0);
                    etLoginAccount.setSelection(getLoginAccountStr().length());
                }
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears fullscreen and forces non-fullscreen each time the screen comes back, then
        // reapplies the transparent status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);      //退出全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); //强制非全屏显示
        setTransparentStatusBar(statusBar);
        // A mini-program opened after an earlier successful login is closed when the user returns
        // here.
        if (loginSuccessUtil != null) {
            loginSuccessUtil.closeUniMp();
        }
        //是否开启其他登录
        setOtherLoginVisible();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats initData's view and listener setup without the update check or the permission
        // chain; the agreement is reset to unticked again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        LogUtil.i("testLogin", "onNewIntent");
        isAgreeClause = false;
        initView();
        setListener();
        initDelay();
        if (loginSuccessUtil != null) {
            loginSuccessUtil.closeUniMp();
        }
    }

    /**
     * Delivered on the main thread. Type 1 uploads only when a login phone is stored, and type 2
     * only when a push token is stored. Both send the stored token together with the stored phone,
     * use separate request tags, and ignore the response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushTokenEvent(PushTokenEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                if (!TextUtils.isEmpty(SPUtil.getLoginPhoneChange())) {
                    Map<String, String> mParamsToken = new HashMap<>();
                    mParamsToken.put("deviceToken", SPUtil.getPushTokenChange());
                    mParamsToken.put("phone", SPUtil.getLoginPhoneChange());
                    HttpApi.postAsyncData(TAG + "LoginActionUrlToken1", "https://admin.harbor-app.example/sms/merge/saveDeviceToken.do", mParamsToken, new OnNetDataListener() {
                        @Override
                        public void onDataSuccess(String requestTag, String responseBody, NetResponse netResponse) {

                        }

                        @Override
                        public void onDataFailure(String requestTag, NetResponse netResponse) {

                        }
                    });
                }
            } else if (event.getType() == 2) {
                if (!TextUtils.isEmpty(SPUtil.getPushTokenChange())) {
                    Map<String, String> mParamsToken = new HashMap<>();
                    mParamsToken.put("deviceToken", SPUtil.getPushTokenChange());
                    mParamsToken.put("phone", SPUtil.getLoginPhoneChange());
                    HttpApi.postAsyncData(TAG + "LoginActionUrlToken2", "https://admin.harbor-app.example/sms/merge/saveDeviceToken.do", mParamsToken, new OnNetDataListener() {
                        @Override
                        public void onDataSuccess(String requestTag, String responseBody, NetResponse netResponse) {

                        }

                        @Override
                        public void onDataFailure(String requestTag, NetResponse netResponse) {

                        }
                    });
                }
            }
        }
    }

    public void showDownloadLoading() {
        // One dialog instance is created lazily and reused for each download.
        if (this.downloadZipDialog == null) {
            this.downloadZipDialog = new DownloadZipDialog(this, R.style.dialog, "小程序正在加载中...");
        }
        if (!this.downloadZipDialog.isShowing()) {
            this.downloadZipDialog.show();
        }
    }

    public void setDownloadProgress(int progress) {
        // Takes a whole percentage; onDownloadProgress multiplies a 0..1 fraction by 100 and
        // truncates, so 0.375 becomes 37.
        if (!isFinishing() && this.downloadZipDialog != null) {
            this.downloadZipDialog.setProgress(progress);
        }
    }

    public void dismissDownloadLoading() {
        if (!isFinishing() && this.downloadZipDialog != null && this.downloadZipDialog.isShowing()) {
            this.downloadZipDialog.dismiss();
        }
    }

    //获取人脸认证小程序信息
    private void getMiniInfo() {
        // Runs behind the same network check and in-flight guard as the logins; the request has no
        // parameters.
        if (!NetWorkUtil.IsNetWorkEnable(this)) {
            ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        if (isRequestLoading) {
            return;
        }
        isRequestLoading = true;
        showLoading();
        Map<String, String> params = new HashMap<>();
        HttpApi.getAsyncData(TAG + "GET_FACE_MINIAPP_INFO", "https://api.harbor-app.example/user/v2/sso/getGrxxList", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String requestTag, String responseBody, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                // Both callbacks clear the in-flight flag before dismissing the loading dialog,
                // and both skip all work while finishing.
                isRequestLoading = false;
                dismissLoading();
                dealFaceMiniappData(responseBody);
            }

            @Override
            public void onDataFailure(String requestTag, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                isRequestLoading = false;
                dismissLoading();
                ToastUtil.showSimpleToast(getResources().getString(R.string.network_unavailable));
            }
        });
    }

    private void dealFaceMiniappData(String responseBody) {
        // Needs type "success" and a non-empty content array; only the first entry is used. If
        // that entry is not an object, mObj is null and the resulting exception is caught and
        // shown as a toast.
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            String type = jsonObject.optString("type");
            JSONArray contentObj = jsonObject.optJSONArray("content");
            if (TextUtils.equals("success", type) && contentObj != null && contentObj.length() > 0) {
                JSONObject mObj = contentObj.optJSONObject(0);
                TabInfoBean mTabInfoBean = new TabInfoBean();
                mTabInfoBean.setPackageUrl(mObj.optString("packageUrl"));
                mTabInfoBean.setAppId(mObj.optString("appId"));
                dealOpenMiniappEvent(mTabInfoBean);
            } else {
                ToastUtil.showSimpleToast("功能异常，请稍后重试");
            }
        } catch (Exception e) {
            ToastUtil.showSimpleToast("功能异常，请稍后重试！");
        }
    }

    private void dealOpenMiniappEvent(TabInfoBean mBean) {
        // If the package URL matches the one saved for this app id, the local copy is opened
        // directly. Otherwise the old directory is deleted and the zip is downloaded again; the
        // dialog opens at 0 when the download starts and closes on finish, and a successful
        // download opens the app.
        if (TextUtils.equals(mBean.getPackageUrl(), SPUtil.getTabMiniAppUrl(mBean.getAppId()))) {
            openMiniApp(mBean.getAppId(), mBean.getPackageUrl());
        } else {
            FileUtil.delete(DownLoadResourceUtil.getTabMiniPath(mBean.getAppId()));
            DownLoadResourceUtil.downloadZip(mBean.getPackageUrl(), mBean.getAppId(), new DownLoadResourceUtil.OnDownloadListener() {
                @Override
                public void onDownloadStart() {
                    showDownloadLoading();
                    setDownloadProgress(0);
                }

                @Override
                public void onDownloadSuccess() {
                    openMiniApp(mBean.getAppId(), mBean.getPackageUrl());
                }

                @Override
                public void onDownloadProgress(float progress) {
                    setDownloadProgress((int) (progress * 100));
                }

                @Override
                public void onDownloadFailed() {
                    ToastUtil.showSimpleToast("小程序加载异常，请稍后再试");
                }

                @Override
                public void onDownloadFinish() {
                    dismissDownloadLoading();
                }
            });
        }
    }

    public void openMiniApp(String systemId, String packageUrl) {
        // Unpacks the package from the per-app download path into the SDK's run path, then opens
        // the mini-program at FACE_AUTH_PAGE when the callback code is 1.
        UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
        configuration.wgtPath = DownLoadResourceUtil.getTabMiniPath(systemId);
        DCUniMPSDK.getInstance().releaseWgtToRunPath(systemId, configuration, new IUniMPReleaseCallBack() {
            @Override
            public void onCallBack(int code, Object msg) {
                if (code == 1) {
                    try {
                        UniMPOpenConfiguration uniMPOpenConfiguration = new UniMPOpenConfiguration();
                        uniMPOpenConfiguration.extraData.put("pagePath", FACE_AUTH_PAGE);
                        unimp = DCUniMPSDK.getInstance().openUniMP(LoginActivity.this, systemId, uniMPOpenConfiguration);
                        // The URL is saved only after opening succeeds, so after a failed open the
                        // next attempt downloads the package again instead of reusing it.
                        SPUtil.setTabMiniAppUrl(systemId, packageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSimpleToast("小程序加载异常，请稍后再试！");
                }
            }
        });
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses tvLoginCode right after super.onCreate, so the view must already be bound at that
        // point; this path can only hide the entry.
        if (SafeStateKeeper.defaults().enableSmsLogin() == SafeStateKeeper.DISABLE) {
            tvLoginCode.setVisibility(View.GONE);
        }
    }

    public void updateView() {
        // Unlike onCreate, sets visibility in both directions, so it can also show the SMS-login
        // entry again.
        if (SafeStateKeeper.defaults().enableSmsLogin() == SafeStateKeeper.DISABLE) {
            tvLoginCode.setVisibility(View.GONE);
        } else {
            tvLoginCode.setVisibility(View.VISIBLE);
        }
    }
}
