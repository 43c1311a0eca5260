package com.peltenor.yungangtong;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.search.Tip;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.UniMPStandInActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its manifest in Robolectric, as the phone and the user would.
 * It opens the launcher activity, follows every activity the app starts, and carries out the steps of the
 * system property "steps", separated by ';':
 * <pre>
 *   tap ID          click the view with that id name (or the clickable view holding it, e.g. a list row);
 *                   a hidden or disabled view does nothing, as under a finger
 *   type ID TEXT    put TEXT into the view with that id name; {captcha} and {sms} stand for the newest picture
 *                   and SMS codes in the server's log, as the user reads them
 *   back            press back
 *   restart         the activities close and the launcher activity opens again; the preferences stay, and of
 *                   the static state only MyApplication's login flags start over
 *   event NAME [DATA]  the open mini-program sends the event with its data (a JSON string) to the app;
 *                   what the app answers prints as "uniMP answer ..."; an answer by invoke ends that callback,
 *                   and later answers to it reach nobody
 *   run [MS]        let the main looper and background work run for MS milliseconds (default 1000)
 *   start TARGET [key=value ...]  start an activity by ARouter path or class name (".x.Y" within the app)
 *                   with String extras (key:int=3 and key:bool=true give int and boolean extras);
 *                   data.key=value goes into the Bundle extra "data", where a value
 *                   NAME@LAT,LNG is a NaviPoi (the map pages' route points)
 *   location LAT LNG   set the device's last known location (GPS and network)
 *   marker TITLE    tap the marker with that title on the screen's map
 *   map LAT LNG     tap the screen's map at that point
 *   zoom LEVEL      zoom the screen's map: its camera moves and its camera listeners run
 *   search TEXT     type into the navigation page's search box; the tips the app hands back print
 *   pick NAME       pick one of those tips: on a page with a route it becomes a way point and the route
 *                   is planned again
 *   navi start|cancel|exit   the navigation page's start-navigation, back/cancel and exit controls
 *                   (arrival comes from moving the device with "location")
 *   draw ID 1,2,5,8 drag a finger over the dots of that pattern view, numbered 1..9 row by row
 *   finger success|fail|error N   answer the fingerprint prompt (FakeDevice plays the sensor and key store)
 * </pre>
 * After each step it prints the current activity and the texts shown (views, dialogs, toasts) and writes
 * target/screens/NN.png. The app talks to the stand-in backend (stubs/server), started here unless the setting
 * backend.url names one; its log lines ("server: ...", SMS codes among them) print with the screens.
 * The name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toastsSeen;
    private int screens;
    /** What the last step saw besides the screen, printed under its header. */
    private String note;

    /** Before the Application starts, so its first requests already go to the stand-in backend. */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", BackendServer.start(0).url());
        }
    }

    @Test
    public void start() throws Exception {
        FakeDevice.install();
        // The phone's user grants what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(300);
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            switch (words[0]) {
                case "tap":
                    View touched = view(words[1]);
                    View tapped = touched;
                    while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                        tapped = (View) tapped.getParent(); // a touch goes to the clickable view holding it
                    }
                    if (!touched.isShown()) {
                        note = words[1] + " is hidden: the tap reaches nothing";
                    } else if (!touched.isEnabled() || !tapped.isEnabled()) {
                        note = words[1] + " is disabled: the tap does nothing";
                    } else {
                        tapped.performClick();
                    }
                    break;
                case "type":
                    ((TextView) view(words[1])).setText(words.length > 2 ? words[2]
                            .replace("{captcha}", BackendServer.lastLogged("captcha \\S+ = (\\d+)"))
                            .replace("{sms}", BackendServer.lastLogged("SMS to \\d+: (\\d+)")) : "");
                    break;
                case "back":
                    top().onBackPressed();
                    break;
                case "restart":
                    while (!stack.isEmpty()) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    MyApplication.isFirstLoginPage = true;
                    MyApplication.isLogined = false;
                    open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                    break;
                case "event":
                    DCUniMPSDK.getInstance().sendEvent(top().getIntent().getStringExtra(UniMPStandInActivity.EXTRA_APP_ID),
                            words[1], words.length > 2 ? words[2] : null);
                    break;
                case "run":
                    settle(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                    break;
                case "start":
                    start(words[1], words.length > 2 ? words[2].split(" ") : new String[0]);
                    break;
                case "location":
                    ScreenMap.setDeviceLocation(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    break;
                case "marker":
                    ScreenMap.of(top()).clickMarker(ScreenMap.marker(ScreenMap.of(top()), step.trim().substring(7)));
                    break;
                case "map":
                    ScreenMap.of(top()).clickMap(new LatLng(Double.parseDouble(words[1]), Double.parseDouble(words[2])));
                    break;
                case "zoom":
                    AMap zoomed = ScreenMap.of(top());
                    zoomed.animateCamera(CameraUpdateFactory.newLatLngZoom(zoomed.getCameraPosition().target,
                            Float.parseFloat(words[1])));
                    break;
                case "search":
                case "pick":
                case "navi":
                    naviControl(words[0], step.trim().substring(words[0].length() + 1));
                    break;
                case "draw":
                    FakeDevice.draw(view(words[1]), words[2]);
                    break;
                case "finger":
                    FakeDevice.finger(top(), words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            settle(300);
            show(step.trim());
        }
    }

    /** The user on the controls of the navigation page's view; on a page without one, nothing happens. */
    private void naviControl(String control, String argument) throws Exception {
        AMapNaviView view = ScreenMap.naviView(top());
        if (view == null) {
            note = "no navigation page here: nothing happens";
        } else if (control.equals("search")) {
            view.typeInSearchBox(argument);
            for (int i = 0; i < 100 && view.getTips() == null; i++) {
                settle(50);
            }
            StringBuilder tips = new StringBuilder("tips:");
            for (Tip tip : view.getTips() != null ? view.getTips() : new ArrayList<Tip>()) {
                tips.append(String.format(Locale.US, " %s (%.6f,%.6f);", tip.getName(), tip.getPoint().getLatitude(),
                        tip.getPoint().getLongitude()));
            }
            note = tips.toString();
        } else if (control.equals("pick")) {
            note = view.pickTip(argument) ? null : "nothing picked: no such tip, or no route on this page";
        } else if (argument.equals("start")) {
            view.pressStartNavi();
        } else if (argument.equals("cancel")) {
            view.pressCancel();
        } else if (argument.equals("exit")) {
            view.pressExit();
        } else {
            throw new IllegalArgumentException("unknown control: navi " + argument);
        }
    }

    /** The start step: the current screen starts the target, as app code would. */
    private void start(String target, String[] pairs) throws Exception {
        Bundle extras = new Bundle();
        Bundle data = new Bundle();
        for (String pair : pairs) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            String[] poi = value.split("[@,]");
            if (key.endsWith(":int")) {
                extras.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                extras.putBoolean(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else if (!key.startsWith("data.")) {
                extras.putString(key, value);
            } else if (poi.length == 3 && value.contains("@")) {
                data.putParcelable(key.substring(5), new NaviPoi(new Poi(poi[0],
                        new LatLng(Double.parseDouble(poi[1]), Double.parseDouble(poi[2])), "")));
            } else {
                data.putString(key.substring(5), value);
            }
        }
        if (!data.isEmpty()) {
            extras.putBundle("data", data);
        }
        if (target.startsWith("/")) {
            ARouter.getInstance().build(target).with(extras).navigation(top());
        } else {
            String name = target.startsWith(".") ? app.getPackageName() + target : target;
            top().startActivity(new Intent(top(), Class.forName(name)).putExtras(extras));
        }
    }

    /** Lets the main looper and background threads run, following the activities that start and finish. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            closeFinished();
        }
    }

    /** Starts the activity of the intent, or hands the intent to the one a singleTask or CLEAR_TOP launch reuses. */
    private void open(Intent intent) throws Exception {
        if (intent.getComponent() == null) { // a page of the phone, e.g. the system settings
            System.out.println("   started outside the app: " + intent.getAction() + " " + intent.getData());
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; reuse && i >= 0; i--) {
            if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()) {
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(i).newIntent(intent).resume();
                return;
            }
        }
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private void closeFinished() {
        boolean topClosed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                topClosed |= i == stack.size() - 1;
                ActivityController<? extends Activity> closed = stack.remove(i);
                closed.pause().stop().destroy();
            }
        }
        if (topClosed && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has closed");
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The shown view with this id name, in a showing dialog first, else in the current activity. */
    private View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = shown(dialog) ? dialog.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        View v = top().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return v;
    }

    /** Prints the screen's texts and writes it as a PNG. */
    private void show(String step) throws Exception {
        System.out.println("== " + step);
        if (note != null) {
            System.out.println("   " + note);
            note = null;
        }
        if (stack.isEmpty()) {
            System.out.println("   (the app has closed)");
            return;
        }
        View root = top().getWindow().getDecorView();
        System.out.println("   activity: " + top().getClass().getName());
        printTexts(root, "   ");
        if (ScreenMap.describe(top()) != null) {
            System.out.println("   map: " + ScreenMap.describe(top()));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (shown(dialog)) {
                View decor = dialog.getWindow().getDecorView();
                System.out.println("   dialog:");
                printTexts(decor, "     ");
                canvas.save();
                canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
                canvas.restore();
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            View view = toasts.get(toastsSeen).getView();
            if (view != null) {
                printTexts(view, "   toast: ");
            } else {
                System.out.println("   toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d.png", screens++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    /** A dialog shows while its window is up and its activity is the current one. */
    private boolean shown(Dialog dialog) {
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog.isShowing() && (!(owner instanceof Activity) || owner == top());
    }

    private void printTexts(View view, String prefix) {
        if (!view.isShown() && view.getParent() != null) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                id = view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId()) + ": ";
            } catch (RuntimeException noName) {
                // a view without an id name
            }
            System.out.println(prefix + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
