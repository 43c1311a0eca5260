package com.peltenor.yungangtong;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletec.lib.BaseApplication;
import com.peltenor.yungangtong.status.SafeStateKeeper;

/**
 * The app's Application: routing, the server's security switches and a little login state.
 */
public class MyApplication extends BaseApplication {

    /** Whether a user is logged in; set by the login screens. */
    public static boolean isLogined;

    /** True until the login screen has run its first-start checks (update, auto-login). */
    public static boolean isFirstLoginPage = true;

    /** The activity last resumed; SafeStateKeeper refreshes it when the login screen is on top. */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        SafeStateKeeper.initialize(this);
    }
}
