/*
 * Holds the endpoint addresses the app's HTTP layer calls, as static string constants with no
 * request logic. Most are a path appended to BASE, which picks one of two roots from the
 * HTTP_DEBUG flag. The captcha, push-token, map-navigation and .wgt download addresses are full
 * literals on other hosts and ignore the switch. BASE is built from constants, so every
 * BASE-derived field is a compile-time constant that Java inlines into the classes that use it.
 * Editing a value therefore needs those callers recompiled too.
 */
package com.peltenor.yungangtong.http;

/**
 * Has no state and no methods, so the class only serves as a namespace for its constants.
 */
public class QdgApi {

    /**
     * With the flag false, BASE resolves to FORMAL and TEST is never used.
     */
    private static final boolean HTTP_DEBUG=false;

    /**
     * Plain HTTP on a private address; only used when HTTP_DEBUG is true.
     */
    private static final String TEST="http://10.197.112.49:35081/";
    /**
     * FORMAL ends with a slash, so each path appended below starts without one; adding a leading
     * slash to a path would produce a double slash in the joined address.
     */
    private static final String FORMAL="https://api.harborlink.example/user/v2/";

    /**
     * Resolved once at class load, so changing HTTP_DEBUG needs a rebuild; URLs written as full
     * literals below ignore this switch.
     */
    private static final String BASE=HTTP_DEBUG ? TEST:FORMAL;

    /**
     * 获取图片验证码
     */
    public static final String IMG_VER_CODE_URL="https://www.harborlink.example/ygt/api/safe/captchaApp.do";


    /**
     * 获取验证码
     */
    public static final String VER_CODE_URL=BASE+"merge/verificationCodeApp.do";


    /**
     * 注册账户
     */
    public static final String REGISTER_URL=BASE+"merge/register.do";


    /**
     * 找回账号
     */
    public static final String RETRIEVE_ACCOUNT_URL=BASE+"merge/retrieveAccount.do";


    /**
     * 注册对人脸检测是否未被使用
     */
    public static final String REGISTER_CHECK_URL=BASE+"merge/AndroidAppRegisterByFacePreCheck";

    /**
     * 获取是否开启人脸注册希望
     */
    public static final String GET_USE_FACE_URL=BASE+"merge/AndroidAppRegisterByFace";


    /**
     * 获取人脸识别相关信息
     */
    public static final String GET_FACE_SESSION_URL=BASE+"merge/getAppRegisterFaceSession";


    /**
     * 登陆
     */
    public static final String LOGIN_ACTION_URL=BASE+"merge/login.do";

    /**
     * 短信登陆
     */
    public static final String SMS_LOGIN_URL=BASE+"merge/loginCode.do";


    /**
     * 短信登陆 用户登陆
     */
    public static final String SMS_LOGIN_URL_USER=BASE+"appSafe/appLogin";


    /**
     * 保存推送token
     */
    public static final String LOGIN_ACTION_TOKEN_URL="https://admin.harborlink.example/sms/merge/saveDeviceToken.do";


    /**
     * 获取rsa公钥
     */
    public static final String GET_RSA_PUBKEY_URL=BASE+"sso/getRandom";

    /**
     * 判断功能开关
     */
    public static final String GET_SAFE_FUNC_URL=BASE+"merge/getAndroidSafeFunctionStatus";


    /**
     * 修改密码
     */
    public static final String FORGET_PWD_URL=BASE+"sso/updatePassword.do";


    /**
     * 获取公司信息，长观，时政等等url
     */
    public static final String FOUR_TAB_INFO_URL=BASE+"appServiceList/list.do";


    /**
     * Built from BASE under the merge/ prefix, so it follows the HTTP_DEBUG switch like the other
     * merge/ endpoints.
     */
    public static final String FOUR_TAB_STATE_URL=BASE+"merge/getCurrentStatus.do";


    /**
     * Uses the sso/ prefix, the same one the RSA key and password endpoints use.
     */
    public static final String GET_FACE_MINIAPP_URL=BASE+"sso/getGrxxList";


    /**
     * The four .wgt package links share one fixed download directory and differ only in file name,
     * so changing host or directory means editing all four.
     */
    public static final String WGT_CONTAINER_URL="https://oss.harborlink.example/wlds-common/download/app/rzg/jzx.wgt";

    public static final String WGT_GENERAL_CARGO_URL="https://oss.harborlink.example/wlds-common/download/app/rzg/jzh.wgt";

    /**
     * Like the other package links, this is a full literal and is not affected by BASE.
     */
    public static final String WGT_DRY_BULK_URL="https://oss.harborlink.example/wlds-common/download/app/rzg/gsh.wgt";

    public static final String WGT_OIL_PRODUCTS_URL="https://oss.harborlink.example/wlds-common/download/app/rzg/ytyp.wgt";


    /**
     * The version list comes from the same root as the login endpoints, so switching HTTP_DEBUG
     * moves both together.
     */
    public static final String UPDATE_APP_URL=BASE+"appVersionInfo/list.do";


    /**
     * 获取ip
     */
    public static final String GET_IP_URL=BASE+"merge/getIp.do";


    /**
     * 协议内容
     */
    public static final String PROTOCOL_INFO_URL=BASE+"appProtocolInfo/list.do";



    //------------------------------------地图导航

    /**
     * 根据关键字获取匹配 Poi location
     */
    public static final String GET_POI_URL="https://www.harborlink.example/api/web/gdmap/navigation/location/list";

    /**
     * 根据不同岸通，获取相应的图标Poi
     */
    public static final String GET_ALL_POI_URL="https://www.harborlink.example/api/web/gdmap/navigation/geo/getAllPoiAndLocation";


    /**
     * 根据关键字获取文字信息
     */
    public static final String GET_CUSTOM_POI_URL="https://www.harborlink.example/api/web/gdmap/navigation/location/text";


    /**
     * 查询码头泊位相应不合法区域
     */
    public static final String NAVI_ILLEGAL_URL="https://www.harborlink.example/api/web/gdmap/navigation/illegal";

    /**
     * 返回相应集装箱路线色块信息
     */
    public static final String GET_CUSTOM_FEATURE_URL="https://www.harborlink.example/api/web/gdmap/navigation/feature/list";


    /**
     * 获取语音播放列表
     */
    public static final String GET_VOICE_URL="https://www.harborlink.example/api/web/gdmap/navigation/voice/list";


    /**
     * 海事禁航区返回
     */
    public static final String GET_AVOID_AREA="https://www.harborlink.example/api/web/gdmap/navigation/lsdf/list";



    //--------------------------------------指纹登陆

    public static final String  FINGER_LOGIN_URL=BASE+"appOtherLogin/fingerprintLogin";

    /**
     * The fingerprint endpoints share the appOtherLogin/ prefix and differ only in their last path
     * segment.
     */
    public static final String  OPEN_FINGER_LOGIN_URL=BASE+"appOtherLogin/enableFingerprintLogin";

    public static final String  CLOSE_FINGER_LOGIN_URL=BASE+"appOtherLogin/disableFingerprintLogin";

    /**
     * Built from BASE, so this is inlined into callers like the other fingerprint constants.
     */
    public static final String  GET_FINGER_CODE_URL=BASE+"appOtherLogin/getFingerprintLoginAuthCode";


    //------------------------------------手势密码

    public static final String SET_GESTURE_LOGIN_URL=BASE+"appOtherLogin/setGestureData";


    /**
     * The gesture endpoints sit under the same appOtherLogin/ prefix as the fingerprint ones, so
     * moving that service means editing both groups.
     */
    public static final String UPDATE_GESTURE_LOGIN_URL=BASE+"appOtherLogin/updateGestureData";

    public static final String GESTURE_LOGIN_URL=BASE+"appOtherLogin/gestureDataLogin";


    public static final String GET_GESTURE_TOKEN_URL=BASE+"appOtherLogin/checkGestureGetGestureToken";

    /**
     * Has its own path, separate from GET_GESTURE_TOKEN_URL, although both end in GetGestureToken.
     */
    public static final String GET_GESTURE_SMS_TOKEN_URL=BASE+"appOtherLogin/checkSmsGetGestureToken";



    /**
     * The last gesture endpoint; like every BASE-derived field here, it is resolved at compile
     * time.
     */
    public static final String FORGET_GESTURE_LOGIN_URL=BASE+"appOtherLogin/forgetGestureData";


}
