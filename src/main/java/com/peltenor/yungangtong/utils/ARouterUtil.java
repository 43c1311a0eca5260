/*
 * Starts screens by ARouter path and puts each argument into the route as a named extra, which the
 * target screen reads back under that same name. BaseCompatActivity.onCreate injects these extras
 * through ARouter before initData runs. If a path or an extra key here is renamed without changing
 * the target screen, the screen gets null or default values, or no screen is found for the path.
 * Each method builds a new route request and navigates at once, with no context and no result.
 */
package com.peltenor.yungangtong.utils;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app's screens by route path; the extra names and types match the route tables and the
 * $$ARouter$$Autowired readers.
 */
public class ARouterUtil {

    public static void launchLoginActivity() {
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    public static void launchRegisterActivity() {
        ARouter.getInstance().build("/login/RegisterActivity").navigation();
    }

    public static void launchForgetPwdActivity() {
        ARouter.getInstance().build("/login/ForgetPwdActivity").navigation();
    }

    public static void launchRetrieveAccountActivity() {
        ARouter.getInstance().build("/login/RetrieveAccountActivity").navigation();
    }

    /**
     * @param type 1 privacy policy, 2 user service agreement
     */
    public static void launchPrivacyPolicyActivity(int type) {
        // type goes as an int extra, so the target must read an int under "type". Values other
        // than 1 and 2 are passed on unchanged.
        ARouter.getInstance().build("/login/PrivacyPolicyActivity")
                .withInt("type", type)
                .navigation();
    }

    public static void launchMsgLoginActivity(String username, boolean isOperateByUser) {
        ARouter.getInstance().build("/login/MsgLoginActivity")
                .withString("username", username)
                .withBoolean("isOperateByUser", isOperateByUser)
                .navigation();
    }

    public static void launchMsgVerifyActivity(String token, String loginAccount) {
        ARouter.getInstance().build("/login/MsgVerifyActivity")
                .withString("token", token)
                .withString("loginAccount", loginAccount)
                .navigation();
    }

    /**
     * The verify and set gesture screens both receive operateType as a string. The set screen gets
     * gestureToken where the verify screen gets loginAccount.
     */
    public static void launchVerifyGestureLockActivity(String operateType, String token, String loginAccount) {
        ARouter.getInstance().build("/login/VerifyGestureLockActivity")
                .withString("operateType", operateType)
                .withString("token", token)
                .withString("loginAccount", loginAccount)
                .navigation();
    }

    public static void launchSetGestureLockActivity(String operateType, String token, String gestureToken) {
        ARouter.getInstance().build("/login/SetGestureLockActivity")
                .withString("operateType", operateType)
                .withString("token", token)
                .withString("gestureToken", gestureToken)
                .navigation();
    }

    public static void launchLoginFingerActivity(String token) {
        ARouter.getInstance().build("/login/LoginFingerActivity")
                .withString("token", token)
                .navigation();
    }

    public static void launchLoginManageActivity(String token) {
        ARouter.getInstance().build("/login/LoginManageActivity")
                .withString("token", token)
                .navigation();
    }

    /**
     * qdpygtToken is the exact key the business screen reads, so the name must stay as it is.
     */
    public static void launchBusinessTypePathSelectionActivity(String username, String qdpygtToken, String companyId) {
        ARouter.getInstance().build("/business/BusinessTypePathSelectionActivity")
                .withString("username", username)
                .withString("qdpygtToken", qdpygtToken)
                .withString("companyId", companyId)
                .navigation();
    }

    /**
     * @param bundle start_poi, end_poi, ways, car_info, portId, poiSetId; read back as extra "data"
     */
    public static void launchCustomAmapActivity(Bundle bundle) {
        // The whole bundle travels in one extra named "data", so the map screen unpacks start_poi,
        // end_poi and the other keys from that bundle and not from its own intent extras.
        ARouter.getInstance().build("/custom/amap/navi/CustomAmapActivity")
                .withBundle("data", bundle)
                .navigation();
    }
}
