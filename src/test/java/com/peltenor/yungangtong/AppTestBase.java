package com.peltenor.yungangtong;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import com.peltenor.yungangtong.base.ActivityCollector;
import com.peltenor.yungangtong.status.SafeStateKeeper;
import com.peltenor.yungangtong.ui.BusinessTypePathSelectionActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the stand-in backend on this machine, as the start command does. */
public abstract class AppTestBase {
    protected static BackendServer server;
    protected Application app;

    /** Before the Application starts, so its first requests already go to the stand-in backend. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("backend.url", server.url());
    }

    @Before
    public void grantPermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        FakeDevice.install();
    }

    /** The app closes within its own test, so no later test finishes its activities (their receivers are gone by then). */
    @After
    public void closeApp() {
        ActivityCollector.exitApp();
    }

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper, giving background requests real time, until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the login screen and waits until it listens to the mini-programs (once the version list has answered). */
    protected LoginActivity openLogin() throws Exception {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
        LoginActivity login = open(LoginActivity.class, null);
        Field listener = DCUniMPSDK.class.getDeclaredField("eventCallBack");
        listener.setAccessible(true);
        waitFor(() -> {
            try {
                return listener.get(DCUniMPSDK.getInstance()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return login;
    }

    /** Opens the business list as login does; the mini-programs' events then go to it. */
    protected BusinessTypePathSelectionActivity businessList() throws InterruptedException {
        ARouterUtil.launchBusinessTypePathSelectionActivity("13800000001", "token", "1001");
        return open(BusinessTypePathSelectionActivity.class, nextStarted());
    }

    /** The open mini-program sends the event, its data a JSON string of the key/value pairs. */
    protected static DCUniMPJSCallback send(String event, Object... pairs) {
        JSONObject data = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return DCUniMPSDK.getInstance().sendEvent("__UNI__19207D7", event, data.toJSONString());
    }

    /** A place as the mini-programs send it: name and coordinate. */
    protected static JSONObject poi(String name, double lat, double lng) {
        return new JSONObject(true).fluentPut("name", name).fluentPut("coordinate", new JSONObject(true)
                .fluentPut("latitude", String.valueOf(lat)).fluentPut("longitude", String.valueOf(lng)));
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Changes a service switch on the server and lets SafeStateKeeper read the switches again, as at a new start. */
    protected void setSwitch(String name, int value) throws Exception {
        server.data().getJSONObject("safeFunctionStatus").put(name, value);
        Field started = SafeStateKeeper.class.getDeclaredField("_initialize");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);
        SafeStateKeeper.initialize(app);
        Method read = SafeStateKeeper.class.getMethod(name);
        waitFor(() -> {
            try {
                return read.invoke(SafeStateKeeper.defaults()).equals(value);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Types the picture code the user reads, asks for the SMS code and types the one that arrives. */
    protected void enterCodes(Activity screen, String phone) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.et_register_phone)).setText(phone);
        waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_verify_code)).getDrawable() != null);
        ((TextView) screen.findViewById(R.id.et_image_code)).setText(BackendServer.lastLogged("captcha \\S+ = (\\d+)"));
        screen.findViewById(R.id.tv_count_down).performClick();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_count_down)).getText().toString().endsWith("s后可重发"));
        ((TextView) screen.findViewById(R.id.et_register_code)).setText(BackendServer.lastLogged("SMS to " + phone + ": (\\d+)"));
    }

    /** Waits for the newest dialog to show with that view, and returns it. */
    protected Dialog dialogWith(int viewId) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(latestToast()));
    }

    protected String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }
}
