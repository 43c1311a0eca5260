/*
 * Sends mini-program events (routes, route pages, location, geofences, tracking, logout and quit)
 * to each of two hosts. The tests check the callback answers, started activities, toasts, printed
 * TTS lines, the server log and AMapTrackClient's track points. ScreenMap sets the device
 * location, and idle moves the paused main looper's clock forward. host makes the host that the
 * following send calls reach. Tests that loop over both hosts restore the location and toasts at
 * the end of each pass, so the second pass starts like the first.
 */
package com.peltenor.yungangtong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.track.AMapTrackClient;
import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.navi.V2NaviManager;
import com.peltenor.yungangtong.ui.CustomAmapActivity;
import com.peltenor.yungangtong.ui.LoginActivity;
import com.peltenor.yungangtong.utils.LoginSuccessUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map, location and tracking events from the mini-programs, in both hosts: the business list and LoginSuccessUtil. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramEventsTest extends AppTestBase {
    /**
     * Route points as the mini-program sends them, made by poi from a name, a latitude and a
     * longitude.
     */
    private static final JSONObject START = poi("A", 36.0, 120.2);
    private static final JSONObject GATE = poi("1号闸口", 36.0052, 120.2031);
    private static final JSONObject H986 = poi("H986", 35.998242, 120.218938);

    @Before
    public void fresh() {
        // Resets state that outlives a test in statics and singletons: the first-login flag, the
        // navigation instance, the device location and the recorded toasts.
        MyApplication.isFirstLoginPage = false;
        AMapNavi.destroy();
        ScreenMap.setDeviceLocation(36.01, 120.21);
        ShadowToast.reset();
    }

    /** Host 0: the business list as login opens it; host 1: LoginSuccessUtil on the login screen. The last made gets the events. */
    private Activity host(int which) throws Exception {
        if (which == 0) {
            return businessList();
        }
        LoginActivity login = openLogin();
        // Only constructing the util matters here; the reference is dropped.
        new LoginSuccessUtil(login, "13800000001", "token", "1001");
        return login;
    }

    private static JSONObject answer(DCUniMPJSCallback callback, int i) {
        // String.valueOf lets answers that are not strings be parsed too; i counts answers in the
        // order they arrived.
        return JSON.parseObject(String.valueOf(callback.getAnswers().get(i)));
    }

    /** Lets the device's time pass. */
    private static void idle(long ms) {
        // Every task due within that span runs, so a once-a-second task runs about three times in
        // idle(3000).
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** What the app prints (TTS, answers that reach nobody) while the steps run. */
    private static String printed(Callable<?> steps) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stream is UTF-8 and auto-flushing, so Chinese TTS text is captured whole and decoded
        // the same way; the finally restores the real stream even when a step throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            steps.call();
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    /** A square fence of 0.002 degrees around the point: V1 "lat,lng" strings, or V2/V3 [lng, lat] pairs. */
    private static JSONArray square(double lat, double lng, boolean latFirst) {
        JSONArray ring = new JSONArray();
        // Corners at (-1,-1), (-1,+1), (+1,+1), (+1,-1) times 0.001 degrees go round the square in
        // order. For 36.0, 120.2 the first corner is about 35.999, 120.199, written as "lat,lng"
        // or as [120.199, 35.999].
        for (double[] d : new double[][]{{-1, -1}, {-1, 1}, {1, 1}, {1, -1}}) {
            double a = lat + d[0] * 0.001;
            double o = lng + d[1] * 0.001;
            ring.add(latFirst ? a + "," + o : new JSONArray().fluentAdd(o).fluentAdd(a));
        }
        return ring;
    }

    @Test
    public void routePageAndDriveRoute() throws Exception {
        JSONArray ways = new JSONArray();
        // 3001 way points heading east in 1e-5 degree steps along latitude 36.0.
        for (int i = 1; i <= 3001; i++) {
            ways.add(new JSONObject().fluentPut("location", new JSONArray().fluentAdd(120.2 + i * 1e-5).fluentAdd(36.0)));
        }
        for (int h = 0; h < 2; h++) {
            host(h);
            DCUniMPJSCallback route = send("calculateDriveRoute", "start", new JSONArray().fluentAdd(START), "end", GATE,
                    "poiList", ways);
            waitFor(() -> route.getAnswers().size() == 2); // 3003 points: 3000, then 3
            // The points are START, the 3001 ways and GATE. The second answer holds way 3000, way
            // 3001 and GATE, so its index 2 is GATE as [lng, lat].
            assertEquals(3000, answer(route, 0).getJSONArray("publicPath").size());
            assertEquals("[120.2031,36.0052]", answer(route, 1).getJSONArray("publicPath").getString(2));
            // Every answer but the last keeps the callback alive for the next one.
            assertTrue(route.isKeptAlive(0));
            assertFalse(route.isKeptAlive(1));

            DCUniMPJSCallback navi = send("showRoutePage", "start", START, "end", GATE, "pageType", 1);
            Activity page = open(AmapRouteActivity.class, nextStarted());
            ScreenMap.setDeviceLocation(36.00521, 120.20311); // within 15 m of the gate
            // The page finishes itself once the device is at the gate.
            waitFor(page::isFinishing);
            assertEquals("{\"isEmulaterNavi\":\"1\"}", navi.getAnswers().get(0));
            assertEquals(2, route.getAnswers().size()); // the page's own route went to the page only
            // Back to the default place so the next pass starts the same way.
            ScreenMap.setDeviceLocation(36.01, 120.21);

            // pageType 0 with a portId and car info opens CustomAmapActivity instead, with the
            // end, car and port in its "data" bundle.
            send("showRoutePage", "start", START, "end", H986, "pageType", 0, "portId", "dongjiakou",
                    "carInfo", new JSONObject().fluentPut("carNumber", "鲁B12345"));
            Intent custom = nextStarted();
            assertEquals(CustomAmapActivity.class.getName(), custom.getComponent().getClassName());
            Bundle data = custom.getBundleExtra("data");
            assertEquals("H986", ((NaviPoi) data.getParcelable("end_poi")).getName());
            assertEquals("鲁B12345", ((AMapCarInfo) data.getParcelable("car_info")).getCarNumber());
            assertEquals("dongjiakou", data.getString("portId"));
        }
    }

    /** A second route answers only its own call: the first call's listener went with its answer. */
    @Test
    public void driveRouteTwice() throws Exception {
        host(0);
        // Both routes run inside the capture, so any answer sent after its caller was dropped
        // shows up in the printed text.
        String printed = printed(() -> {
            for (JSONObject end : new JSONObject[]{GATE, H986}) {
                DCUniMPJSCallback route = send("calculateDriveRoute", "start", new JSONArray().fluentAdd(START), "end", end);
                // Each route must be answered before the next one is sent.
                waitFor(() -> !route.getAnswers().isEmpty());
            }
            return null;
        });
        assertFalse(printed, printed.contains("reaches nobody"));
    }

    @Test
    public void routePlanStartsHereOnTheFirstNavigation() throws Exception {
        host(0);
        // No start is given; on the first navigation the plan starts at the device location that
        // fresh() set, latitude 36.01.
        DCUniMPJSCallback plan = send("openRoutePlan", "end", H986, "portId", "dongjiakou");
        NaviPoi start = nextStarted().getBundleExtra("data").getParcelable("start_poi");
        assertEquals("当前位置", start.getName());
        assertEquals(36.01, start.getCoordinate().latitude, 1e-9);
        // The plan's callback is kept in a static for the events that follow.
        assertSame(plan, V2NaviManager.routeCallBack);
    }

    @Test
    public void routeFailuresAreAnsweredOrShown() throws Exception {
        for (int h = 1; h >= 0; h--) { // the business list last: only it plans routes and searches
            host(h);
            // An empty start list fails the route, answered with status "0".
            DCUniMPJSCallback route = send("calculateDriveRoute", "start", new JSONArray(), "end", GATE);
            waitFor(() -> !route.getAnswers().isEmpty());
            assertEquals("0", answer(route, 0).getString("status"));
            send("showRoutePage", "start", START, "pageType", 1); // no end
            waitForToast("启动导航失败");
            ShadowToast.reset();
        }
        // The loop ended on host 0, so the search and plan calls below reach the business list.
        send("openCustomSearch", "carInfo", new JSONObject());
        waitForToast("portId不能为空");
        ShadowToast.reset();
        DCUniMPJSCallback plan = send("openRoutePlan", "start", GATE, "end", H986);
        waitForToast("portId不能为空");
        // With no portId nothing starts and nothing is answered; the toast is the only result.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(plan.getAnswers().isEmpty());

        // After the first navigation, a plan without a start is answered with a failure event
        // rather than starting at the device location.
        SPUtil.setFirstNavi(false); // no start after the first navigation: refused
        plan = send("openRoutePlan", "end", H986, "portId", "dongjiakou");
        assertEquals("onRoutePlanCalRouteFailure", answer(plan, 0).getString("event"));
        assertEquals("起点不能为空", answer(plan, 0).getJSONObject("data").getString("message"));
    }

    @Test
    public void locationOnceOrEverySecond() throws Exception {
        for (int h = 0; h < 2; h++) {
            host(h);
            DCUniMPJSCallback once = send("getLocation", "type", "0");
            DCUniMPJSCallback every = send("getLocation", "type", "1");
            // After three seconds the one-time request has answered exactly once and the
            // every-second one at least three times.
            idle(3000);
            assertEquals(1, once.getAnswers().size());
            assertEquals(36.01, answer(once, 0).getDoubleValue("latitude"), 1e-9);
            int seen = every.getAnswers().size();
            assertTrue(seen >= 3);
            ScreenMap.setDeviceLocation(36.02, 120.22);
            idle(1000);
            // One more second after the move gives exactly one more answer, at index seen,
            // carrying the new longitude.
            assertEquals(seen + 1, every.getAnswers().size());
            assertEquals(120.22, answer(every, seen).getDoubleValue("longitude"), 1e-9);
            ScreenMap.setDeviceLocation(36.01, 120.21);
        }
    }

    @Test
    public void fencesOfTheBusinessList() throws Exception {
        fences(0);
    }

    @Test
    public void fencesAfterLogin() throws Exception {
        fences(1);
    }

    /** Entering the fences: V1 answers, V2 reports the violation, V3 speaks while navigating. */
    private void fences(final int h) throws Exception {
        host(h);
        // Three fence kinds share one square. V1 uses "lat,lng" strings; V2 is an area whose
        // coordinates wrap the [lng, lat] ring in one more array; V3 holds the ring as a JSON
        // string with gtype "1". The V2 order id and car number carry h.
        DCUniMPJSCallback fence = send("onGeoFenceData", "points", square(36.0, 120.2, true));
        JSONObject area = new JSONObject().fluentPut("coordinates", "[" + square(36.0, 120.2, false) + "]");
        send("onGeoFenceDataV2", "points", new JSONArray().fluentAdd(area), "orderId", "O" + h, "carNo", "鲁B1234" + h);
        JSONObject tag = new JSONObject().fluentPut("coordinates", square(36.0, 120.2, false).toJSONString()).fluentPut("gtype", "1");
        send("onGeoFenceDataV3", "points", new JSONArray().fluentAdd(tag));
        // A route page is opened and the looper run briefly, so navigation is under way when the
        // fence is entered.
        send("showRoutePage", "start", START, "end", H986, "pageType", 1);
        open(AmapRouteActivity.class, nextStarted());
        idle(100); // navigating
        // System.out is swapped here rather than through printed(), because the wait has to read
        // the captured text while capture is still on.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            ScreenMap.setDeviceLocation(36.0, 120.2);
            // This host's order id in the server log shows that the V2 violation report arrived.
            waitFor(() -> printed.toString().contains("TTS: 您已进入港区，请减速慢行")
                    && BackendServer.lastLogged("\"orderId\":\"(O" + h + ")\"").length() > 0);
        } finally {
            System.setOut(out);
        }
        assertEquals("{\"eventTYpe\":\"0\"}", fence.getAnswers().get(0));
    }

    /** Logging out of the business list ends its fences (answer and voice) and its location updates. */
    @Test
    public void leavingTheListEndsFencesAndLocation() throws Exception {
        host(0);
        DCUniMPJSCallback fence = send("onGeoFenceData", "points", square(36.0, 120.2, true));
        JSONObject tag = new JSONObject().fluentPut("coordinates", square(36.0, 120.2, false).toJSONString()).fluentPut("gtype", "1");
        send("onGeoFenceDataV3", "points", new JSONArray().fluentAdd(tag));
        DCUniMPJSCallback every = send("getLocation", "type", "1");
        send("showRoutePage", "start", START, "end", H986, "pageType", 1);
        open(AmapRouteActivity.class, nextStarted());
        idle(1500); // navigating
        // quitLogin comes once fences, location updates and navigation are all running, and the
        // answer count read after it is the baseline.
        send("quitLogin");
        int seen = every.getAnswers().size();
        String printed = printed(() -> {
            ScreenMap.setDeviceLocation(36.0, 120.2);
            // Ten rounds of 500 ms device time, each with a real 100 ms sleep so that work on
            // other threads also gets to run.
            for (int i = 0; i < 10; i++) {
                idle(500);
                Thread.sleep(100);
            }
            return null;
        });
        assertTrue(fence.getAnswers().isEmpty());
        assertFalse(printed, printed.contains("TTS:"));
        assertEquals(seen, every.getAnswers().size());
    }

    @Test
    public void removedFenceIsNotEntered() throws Exception {
        for (int h = 0; h < 2; h++) {
            host(h);
            double lat = 36.1 + h * 0.1; // each host its own place
            DCUniMPJSCallback fence = send("onGeoFenceData", "points", square(lat, 120.2, true));
            // Time for the fence to be set up before it is removed.
            idle(2500);
            send("removeGeoFence");
            ScreenMap.setDeviceLocation(lat, 120.2);
            // Staying inside the removed fence for 2.5 s must bring no answer.
            idle(2500);
            assertTrue(fence.getAnswers().isEmpty());
            ScreenMap.setDeviceLocation(36.01, 120.21);
        }
    }

    @Test
    public void trackingAndDeviceId() throws Exception {
        for (int h = 0; h < 2; h++) {
            host(h);
            send("startGatherWithoutTerminalId", "serviceId", "300" + h, "terminalName", "鲁B12345");
            waitForToast("启动成功，startGather执行");
            // Each pass uses its own service id, 3100 or 3101, which keeps the two hosts' track
            // points apart.
            long serviceId = 3100 + h;
            send("startGather", "serviceId", String.valueOf(serviceId), "terminalId", "7", "trackId", "9");
            // Track points for that service, terminal 7 and track 9 show that gathering has
            // started.
            waitFor(() -> !AMapTrackClient.getTrackPoints(serviceId, 7, 9).isEmpty());
            // The device id the mini-program gets must equal AMapNavi's own id for this app.
            assertEquals(AMapNavi.getDeviceId(app), answer(send("getAMapDeviceId"), 0).getString("deviceId"));
            ShadowToast.reset();
        }
    }

    /** User ...005 logs in to its last mini-program: logging out stops the track it gathers, and leaving the app its location updates. */
    @Test
    public void leavingAfterLoginEndsTrackingAndLocation() throws Exception {
        LoginActivity login = openLogin();
        ((TextView) login.findViewById(R.id.et_login_account)).setText("13800000005");
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText("abc12345");
        login.findViewById(R.id.iv_login_agree).performClick();
        login.findViewById(R.id.tv_login).performClick();
        nextStarted(); // the mini-program, opened from the login screen
        send("startGather", "serviceId", "3300", "terminalId", "7", "trackId", "9");
        waitFor(() -> !AMapTrackClient.getTrackPoints(3300, 7, 9).isEmpty());
        DCUniMPJSCallback every = send("getLocation", "type", "1");
        send("quitLogin");
        // One second after logout, points already on their way are counted into the baseline.
        idle(1000);
        int gathered = AMapTrackClient.getTrackPoints(3300, 7, 9).size();
        send("quitApp");
        assertTrue(login.isFinishing());
        int seen = every.getAnswers().size();
        // Eleven seconds with no new points and no new location answers show that both have
        // stopped.
        idle(11000);
        assertEquals(gathered, AMapTrackClient.getTrackPoints(3300, 7, 9).size());
        assertEquals(seen, every.getAnswers().size());
    }

    @Test
    public void trackingFailuresShowToasts() throws Exception {
        for (int h = 0; h < 2; h++) {
            host(h);
            send("startGatherWithoutTerminalId", "serviceId", "0", "terminalName", "鲁B12345");
            waitForToast("请求出错");
            // No terminalName and a serviceId that is not a number: the toast quotes the values
            // sent, and this call gets no answer.
            DCUniMPJSCallback wrong = send("startGatherWithoutTerminalId", "serviceId", "x");
            waitForToast("小程序给的值异常 ： {\"serviceId\":\"x\"}");
            send("startGather", "serviceId", "3200", "terminalId", "0", "trackId", "1");
            // Terminal id 0 makes the track service fail to start, which shows as a toast.
            waitForToast("轨迹上报服务服务启动异常，invalid service or terminal id");
            assertTrue(wrong.getAnswers().isEmpty());
            ShadowToast.reset();
        }
    }
}
