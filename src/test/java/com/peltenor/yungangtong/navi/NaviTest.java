/*
 * Robolectric tests that drive the navigation screens from start to finish. Each test sends a
 * mini-program event or starts an activity, then follows the Intent it starts into the next page.
 * It acts on that page's views or map and checks the markers, texts, polygons and toasts, or the
 * answers collected on the returned DCUniMPJSCallback. The helpers at the end turn a map's texts
 * and a callback's answers into string lists, and step the main looper in real time.
 */
package com.peltenor.yungangtong.navi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Text;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviPoi;
import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.AppTestBase;
import com.peltenor.yungangtong.MyApplication;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.ScreenMap;
import com.peltenor.yungangtong.navi.activity.CustomAmapRouteActivity;
import com.peltenor.yungangtong.navi.activity.TestActivity;
import com.peltenor.yungangtong.navi.activity.V2ActivityCustomNavi;
import com.peltenor.yungangtong.navi.activity.V2ActivityEntrance;
import com.peltenor.yungangtong.navi.util.BoxAreaDrawer;
import com.peltenor.yungangtong.ui.CustomAmapActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map pages of the port (stubs/server/navigation.json), opened by the mini-program's events as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class NaviTest extends AppTestBase {

    /**
     * Port id passed as "portId" in each event, in the bundle of the failed-route test, and to the
     * box loader at the end.
     */
    private static final String PORT = "dongjiakou";
    /**
     * Start and end points shared by the route tests, built by poi from a name, a latitude and a
     * longitude.
     */
    private static final JSONObject GATE = poi("1号闸口", 36.0052, 120.2031);
    private static final JSONObject H986 = poi("H986", 35.998242, 120.218938);

    @Before
    public void freshNavigation() throws Exception {
        MyApplication.isFirstLoginPage = false;
        // Navigation is reset before each test, so the avoid-area count read later through
        // getInstance reflects only that test.
        AMapNavi.destroy();
        businessList();
    }

    @Test
    public void customSearchShowsPlacesAndOpensTheRoute() throws Exception {
        // A device fix near the gate is set before the page opens, so the route later starts from
        // "当前位置" (current position).
        ScreenMap.setDeviceLocation(36.001, 120.204);
        // The callback that send returns collects the page's answers; it is kept to check the exit
        // event at the end.
        DCUniMPJSCallback exit = send("openCustomSearch", "portId", PORT);
        V2ActivityCustomNavi search = open(V2ActivityCustomNavi.class, nextStarted());
        AMap map = ScreenMap.of(search);
        ((EditText) search.findViewById(R.id.et_search)).setText("闸口");
        // Typing "闸口" (gate) should give two suggestions; the test waits until the adapter holds
        // two rows.
        waitFor(() -> rows(search, R.id.recycler_view) == 2);
        RecyclerView suggestions = search.findViewById(R.id.recycler_view);
        suggestions.findViewHolderForAdapterPosition(1).itemView.performClick(); // the user picks 2号闸口
        waitFor(() -> search.findViewById(R.id.widget_poi_info).isShown());
        assertEquals(1, map.getMarkers().size()); // searched by its name
        // The info card shows the picked place's subtitle, "港区东北门" (port north-east gate).
        assertEquals("港区东北门", ((TextView) search.findViewById(R.id.sub_title)).getText().toString());

        search.findViewById(R.id.btn_route).performClick();
        Bundle data = nextStarted().getBundleExtra("data");
        assertEquals("当前位置", ((NaviPoi) data.getParcelable("start_poi")).getName());
        assertEquals("2号闸口", ((NaviPoi) data.getParcelable("end_poi")).getName());
        // Asking for a route also registers the port's avoid areas with navigation; this port has
        // two, read with the car info held by V2NaviManager.
        assertEquals(2, AMapNavi.getInstance(app).getAvoidAreas(V2NaviManager.aMapCarInfo).size());

        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
        // Back answers the search callback with exactly one event, onCustomSearchExit.
        assertEquals(Collections.singletonList("onCustomSearchExit"), events(exit));
    }

    @Test
    public void routePlanLabelsTheRouteAndArrives() throws Exception {
        DCUniMPJSCallback plan = send("openRoutePlan", "start", GATE, "end", H986,
                "viaPois", new JSONArray().fluentAdd(poi("集装箱查验中心", 36.0021, 120.2150)), "portId", PORT);
        AMapNaviView view = open(CustomAmapRouteActivity.class, nextStarted()).findViewById(R.id.navi_view);
        AMap map = view.getMap();
        // Waits for the two polygons drawn at the initial zoom; zooming in below adds three boxes,
        // giving 2 + 3 = 5.
        waitFor(() -> map.getPolygons().size() == 2);
        // Map texts come in the order start, end, via point.
        assertEquals(Arrays.asList("1号闸口", "H986", "集装箱查验中心"), texts(map));
        // Opening a route plan clears the first-navigation flag kept in SPUtil.
        assertFalse(SPUtil.isFirstNavi());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.0018, 120.2128), 17)); // the user zooms in
        // At zoom 17, the box labels A01, A02 and B01 join the map texts.
        waitFor(() -> texts(map).containsAll(Arrays.asList("A01", "A02", "B01")));
        assertEquals(5, map.getPolygons().size());

        view.typeInSearchBox("闸口"); // the page's search box: a picked tip becomes a named way point
        waitFor(() -> view.getTips() != null && view.getTips().size() == 2);
        assertTrue(view.pickTip("2号闸口"));
        waitFor(() -> texts(map).contains("2号闸口"));
        view.pressStartNavi();
        // Moving the device fix onto H986's coordinates lets navigation reach the end. The plan is
        // then answered with "到达目的地" (arrived at destination).
        ScreenMap.setDeviceLocation(35.998242, 120.218938);
        waitFor(() -> !plan.getAnswers().isEmpty());
        assertEquals(Collections.singletonList("onRoutePlanExit"), events(plan));
        assertEquals("到达目的地", ((JSONObject) plan.getAnswers().get(0)).getJSONObject("data").getString("message"));
    }

    @Test
    public void routePlanIsCancelledOrFails() throws Exception {
        DCUniMPJSCallback plan = send("openRoutePlan", "start", GATE, "end", H986, "portId", PORT);
        ActivityController<CustomAmapRouteActivity> page = Robolectric.buildActivity(CustomAmapRouteActivity.class,
                nextStarted()).setup();
        ((AMapNaviView) page.get().findViewById(R.id.navi_view)).pressCancel();
        // Cancelling from the navigation view answers the plan with "导航取消" (navigation cancelled).
        assertEquals("导航取消", ((JSONObject) plan.getAnswers().get(0)).getJSONObject("data").getString("message"));

        // A plan left unanswered, then "navigate" from the search with no position: that route fails and the plan hears it.
        DCUniMPJSCallback left = send("openRoutePlan", "start", GATE, "end", H986, "portId", PORT);
        // Destroying the pages answers nothing: the only event the left plan later gets is the
        // route failure.
        page.pause().stop().destroy();
        Robolectric.buildActivity(CustomAmapRouteActivity.class, nextStarted()).setup().pause().stop().destroy();
        send("openCustomSearch", "portId", PORT);
        V2ActivityCustomNavi search = open(V2ActivityCustomNavi.class, nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("H986");
        // tv_search searches straight away instead of waiting for suggestions.
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> ScreenMap.of(search).getMarkers().size() == 1);
        // Clicking the marker selects H986, so btn_navi has a destination.
        ScreenMap.of(search).clickMarker(ScreenMap.marker(ScreenMap.of(search), "H986"));
        search.findViewById(R.id.btn_navi).performClick();
        // This route page has no device fix, so planning fails; the failure is reported on the
        // earlier, still open plan callback.
        open(CustomAmapRouteActivity.class, nextStarted());
        waitFor(() -> !left.getAnswers().isEmpty());
        assertEquals(Collections.singletonList("onRoutePlanCalRouteFailure"), events(left));
    }

    @Test
    public void portRoutePageSuggestsShowsThePortPointsCloseAndExits() throws Exception {
        send("showRoutePage", "start", GATE, "end", H986, "pageType", 0, "portId", PORT);
        CustomAmapActivity page = open(CustomAmapActivity.class, nextStarted());
        AMapNaviView view = page.findViewById(R.id.navi_view);
        AMap map = view.getMap();
        // The port's seven point markers are added hidden; at zoom 19 every one of them is shown.
        waitFor(() -> map.getMarkers().size() == 7);
        assertFalse(map.getMarkers().get(0).isVisible());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.0, 120.21), 19));
        for (Marker marker : map.getMarkers()) {
            assertTrue(marker.isVisible());
        }

        view.typeInSearchBox("闸口");
        waitFor(() -> view.getTips() != null);
        assertEquals(2, view.getTips().size());
        assertEquals("2号闸口", view.getTips().get(1).getName());
        // The second of the two tips for "闸口" is 2号闸口 at latitude 36.0068, compared within 1e-9.
        assertEquals(36.0068, view.getTips().get(1).getPoint().getLatitude(), 1e-9);
        view.pressExit();
        assertTrue(page.isFinishing());
    }

    @Test
    public void portRoutePageShowsWhyItsRouteFailed() throws Exception {
        Bundle data = new Bundle(); // no start, and the device has no position
        data.putParcelable("end_poi", new NaviPoi(new Poi("H986", new LatLng(35.998242, 120.218938), "")));
        data.putString("portId", PORT);
        // Launched through ARouterUtil with a bare bundle rather than an event, so the page has
        // neither a start point nor a device position.
        ARouterUtil.launchCustomAmapActivity(data);
        open(CustomAmapActivity.class, nextStarted());
        // String.valueOf turns a missing toast into "null", so the check keeps waiting instead of
        // throwing on null.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("errorInfo"));
    }

    @Test
    public void entranceLocatesThenOpensTheTestRouteAndTheTestPage() throws Exception {
        ScreenMap.setDeviceLocation(36.001, 120.204);
        V2ActivityEntrance entrance = open(V2ActivityEntrance.class, null);
        // With a fix set, the entrance locates first and toasts "定位成功" (located) before its
        // buttons are pressed.
        waitForToast("定位成功");
        entrance.findViewById(R.id.btn_navi).performClick();
        Intent route = nextStarted();
        assertEquals(CustomAmapRouteActivity.class.getName(), route.getComponent().getClassName());
        Bundle data = route.getBundleExtra("data");
        // The start is the device fix (latitude 36.001, compared within 1e-9). The test route
        // carries six way points and leaves two avoid areas in V2NaviManager.
        assertEquals(36.001, ((NaviPoi) data.getParcelable("start_poi")).getCoordinate().latitude, 1e-9);
        assertEquals(6, data.getParcelableArrayList("ways").size());
        assertEquals(2, V2NaviManager.avoidArea.size());

        entrance.findViewById(R.id.btn_test).performClick();
        AMapNaviView view = ScreenMap.naviView(open(TestActivity.class, nextStarted()));
        // On the test page, "加油" (refuel) matches a single tip, 港区加油站 (port fuel station).
        view.typeInSearchBox("加油");
        waitFor(() -> view.getTips() != null);
        assertEquals(1, view.getTips().size());
        assertEquals("港区加油站", view.getTips().get(0).getName());
    }

    @Test
    public void searchShowsNoResultAndStaysWithoutAvoidAreas() throws Exception {
        send("openCustomSearch", "portId", PORT);
        V2ActivityCustomNavi search = open(V2ActivityCustomNavi.class, nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("仓库");
        search.findViewById(R.id.tv_search).performClick();
        // "仓库" (warehouse) finds nothing: the page toasts "暂无数据" (no data) and adds no marker.
        waitForToast("暂无数据");
        assertTrue(ScreenMap.of(search).getMarkers().isEmpty());

        // With the avoid areas out of reach, "navigate" and "view route" open no route and say why.
        ((EditText) search.findViewById(R.id.et_search)).setText("H986");
        search.findViewById(R.id.tv_search).performClick(); // searched at once: no suggestions over the results
        waitFor(() -> ScreenMap.of(search).getMarkers().size() == 1);
        // Runs the looper for 500 ms first, so a late suggestion list would already be showing
        // when the next line checks that it is hidden.
        run(500);
        assertFalse(search.findViewById(R.id.recycler_view).isShown());
        ScreenMap.of(search).clickMarker(ScreenMap.marker(ScreenMap.of(search), "H986"));
        // The backend is pointed at port 1 on loopback, where nothing is expected to listen. Both
        // buttons then fail to load the avoid areas and toast "请求禁行区失败" (avoid-area request
        // failed).
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            search.findViewById(R.id.btn_navi).performClick();
            waitForToast("请求禁行区失败");
            // Resetting the toasts keeps the second wait from matching the first toast.
            ShadowToast.reset();
            SPUtil.setFirstNavi(false);
            search.findViewById(R.id.btn_route).performClick();
            waitForToast("请求禁行区失败");
            // Neither button started an activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Restores the shared server's URL even when an assertion fails, because later tests
            // read the same system property.
            System.setProperty("backend.url", server.url());
        }
    }

    @Test
    public void searchReplyWithABadCoordinateReachesTheMiniProgram() throws Exception {
        DCUniMPJSCallback search = send("openCustomSearch", "portId", PORT);
        V2ActivityCustomNavi page = open(V2ActivityCustomNavi.class, nextStarted());
        // A second server on a free port (0) returns one place whose location "120.21x,35.99" is
        // not a number.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            byte[] body = "{\"data\":[{\"name\":\"H986\",\"location\":\"120.21x,35.99\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + bad.getAddress().getPort());
        try {
            ((EditText) page.findViewById(R.id.et_search)).setText("H986");
            page.findViewById(R.id.tv_search).performClick();
            waitFor(() -> !search.getAnswers().isEmpty());
        } finally {
            System.setProperty("backend.url", server.url());
            // stop(0) closes the server at once, without waiting for open exchanges.
            bad.stop(0);
        }
        // The bad coordinate reaches the mini-program as the single event onSearchError.
        assertEquals(Collections.singletonList("onSearchError"), events(search));
    }

    @Test
    public void routeWithoutAFixAfterAnEarlierOneStartsWhereTheDeviceIs() throws Exception {
        SPUtil.setFirstNavi(false);
        send("openCustomSearch", "portId", PORT);
        V2ActivityCustomNavi search = open(V2ActivityCustomNavi.class, nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("H986");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> ScreenMap.of(search).getMarkers().size() == 1);
        ScreenMap.of(search).clickMarker(ScreenMap.marker(ScreenMap.of(search), "H986"));
        search.findViewById(R.id.btn_route).performClick();
        Intent route = nextStarted();
        // The fix is set only after btn_route is pressed and before the route page opens. The page
        // still finds it and plans to H986.
        ScreenMap.setDeviceLocation(36.001, 120.204);
        AMap map = ((AMapNaviView) open(CustomAmapRouteActivity.class, route).findViewById(R.id.navi_view)).getMap();
        waitFor(() -> texts(map).contains("H986"));
    }

    @Test
    public void releasedBoxDrawerLoadsAgainAndDrawsOnAMapBoundLate() throws Exception {
        send("openCustomSearch", "portId", PORT);
        V2ActivityCustomNavi search = open(V2ActivityCustomNavi.class, nextStarted());
        AMap map = ScreenMap.of(search);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.0018, 120.2128), 17));
        // This test uses a drawer of its own on the search map, with viewport culling off so that
        // loaded boxes are drawn whatever the camera shows.
        BoxAreaDrawer drawer = new BoxAreaDrawer(map);
        drawer.setEnableViewportCulling(false);
        // Each slot stays -1 until its load succeeds; the array lets the anonymous callback write
        // the result back.
        int[] loaded = {-1, -1};
        for (int i = 0; i < 2; i++) {
            int load = i;
            drawer.release(); // the second time it cancels the first load's request
            drawer.loadAndDrawBoxes(V2NaviManager.poiSetId, PORT, new BoxAreaDrawer.OnBoxLoadCompleteCallback() {
                @Override
                public void onSuccess(int boxCount) {
                    loaded[load] = boxCount;
                }

                @Override
                public void onFailed(Throwable t) {
                }
            });
            // Each pass waits for its own load, so the count drawn must be the second load's.
            waitFor(() -> loaded[load] > 0);
        }
        drawer.setMapView(search.findViewById(R.id.map)); // already laid out
        // Binding the map view after loading draws the boxes from the last load, so the drawn
        // count equals that load's box count.
        assertEquals(loaded[1], drawer.getDrawnBoxCount());
    }

    private static int rows(V2ActivityCustomNavi screen, int listId) {
        // Reads the adapter's item count, so the list must already have an adapter.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Texts are returned in getTexts order; the route test compares this list in order.
     */
    private static List<String> texts(AMap map) {
        List<String> texts = new ArrayList<>();
        for (Text text : map.getTexts()) {
            texts.add(text.getText());
        }
        return texts;
    }

    private static List<String> events(DCUniMPJSCallback callback) {
        List<String> events = new ArrayList<>();
        for (Object answer : callback.getAnswers()) {
            // Each answer is cast to JSONObject, so an answer of any other type throws
            // ClassCastException.
            events.add(((JSONObject) answer).getString("event"));
        }
        return events;
    }

    /**
     * Advances the main looper and real time together in 50 ms steps, so posted UI work and
     * background threads both move on. A time that is not a multiple of 50 rounds up: 120 gives
     * three steps (0, 50, 100).
     */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
