/*
 * Starts the app from its own launch intent under Robolectric and checks that the login screen
 * opens with its fields and buttons shown. It then checks that tapping register starts the
 * register screen.
 */
package com.peltenor.yungangtong;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.ui.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the login screen, and the router the app navigates with finds its routes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void resetRouter() {
        // ARouter lets destroy run only in debug mode, so debug is switched on first; destroying
        // clears the router's state before the next test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void launcherOpensLoginAndRoutesWork() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume and makes it visible, which
        // the isShown checks need.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        for (int id : new int[]{R.id.et_login_account, R.id.et_login_pwd, R.id.tv_login, R.id.tv_register}) {
            assertTrue(login.findViewById(id).isShown());
        }

        login.findViewById(R.id.tv_register).performClick();
        // The shadow records started intents instead of launching them, so this is the one the
        // click asked for.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
