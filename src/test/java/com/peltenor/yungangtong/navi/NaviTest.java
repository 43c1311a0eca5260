package com.peltenor.yungangtong.navi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Text;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.search.Tip;
import com.briletec.lib.utils.SPUtil;
import com.peltenor.yungangtong.AppTestBase;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.ScreenMap;
import com.peltenor.yungangtong.navi.activity.CustomAmapRouteActivity;
import com.peltenor.yungangtong.navi.activity.TestActivity;
import com.peltenor.yungangtong.navi.activity.V2ActivityCustomNavi;
import com.peltenor.yungangtong.navi.activity.V2ActivityEntrance;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;
import com.peltenor.yungangtong.ui.CustomAmapActivity;
import com.peltenor.yungangtong.utils.ARouterUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

/** The map pages of the port (stubs/server/navigation.json): place search, route plan, port route page, entrance. */
@RunWith(RobolectricTestRunner.class)
public class NaviTest extends AppTestBase {

    private static final String PORT = "dongjiakou";

    @Before
    public void freshNavigation() {
        AMapNavi.destroy();
        V2NaviManager.portId = PORT;
        V2NaviManager.aMapCarInfo = null;
        V2NaviManager.avoidArea = null;
        V2NaviManager.searchCallBack = new DCUniMPJSCallback("openCustomSearch");
        V2NaviManager.routeCallBack = new DCUniMPJSCallback("openRoutePlan");
    }

    @Test
    public void customSearchShowsPlacesAndOpensTheRoute() throws Exception {
        ScreenMap.setDeviceLocation(36.001, 120.204);
        V2ActivityCustomNavi search = openSearch();
        AMap map = ScreenMap.of(search);
        ((EditText) search.findViewById(R.id.et_search)).setText("闸口");
        waitFor(() -> rows(search, R.id.recycler_view) == 2);
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> map.getMarkers().size() == 2);
        assertTrue(search.findViewById(R.id.bottom_sheet).isShown());
        assertEquals(2, rows(search, R.id.custom_recycler_view));

        map.clickMarker(ScreenMap.marker(map, "2号闸口"));
        assertTrue(search.findViewById(R.id.widget_poi_info).isShown());
        assertEquals("港区东北门", ((TextView) search.findViewById(R.id.sub_title)).getText().toString());
        search.findViewById(R.id.btn_route).performClick();
        Bundle data = nextStarted().getBundleExtra("data");
        assertEquals("当前位置", ((NaviPoi) data.getParcelable("start_poi")).getName());
        assertEquals("2号闸口", ((NaviPoi) data.getParcelable("end_poi")).getName());
        assertEquals(2, AMapNavi.getInstance(app).getAvoidAreas(V2NaviManager.aMapCarInfo).size());

        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Collections.singletonList("onCustomSearchExit"), events(V2NaviManager.searchCallBack));
    }

    @Test
    public void routePlanLabelsThePointsAndDrawsTheAreas() throws Exception {
        V2NaviRequester.requestAvoidArea(PORT, new V2NaviNetCallback<List<NaviLatLng>>() {
            @Override
            public void onSuccess(List<List<NaviLatLng>> areas) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        waitFor(() -> V2NaviManager.avoidArea != null);
        V2NaviManager.amapNaviParams = new AmapNaviParams(poi("1号闸口", 36.0052, 120.2031),
                Collections.singletonList(poi("集装箱查验中心", 36.0021, 120.2150)), poi("H986", 35.998242, 120.218938),
                AmapNaviType.DRIVER);
        V2NaviManager.gotoRoutePlan(app);
        AMap map = ScreenMap.of(open(CustomAmapRouteActivity.class, nextStarted()));
        waitFor(() -> map.getPolygons().size() == 2);
        assertEquals(Arrays.asList("1号闸口", "H986", "集装箱查验中心"), texts(map));
        assertFalse(SPUtil.isFirstNavi());

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.0018, 120.2128), 17)); // the user zooms in
        waitFor(() -> texts(map).containsAll(Arrays.asList("A01", "A02", "B01")));
        assertEquals(5, map.getPolygons().size());
    }

    @Test
    public void portRoutePageSuggestsAndShowsThePortPointsClose() throws Exception {
        ARouterUtil.launchCustomAmapActivity(portRoute(poi("1号闸口", 36.0052, 120.2031)));
        AMapNaviView view = open(CustomAmapActivity.class, nextStarted()).findViewById(R.id.navi_view);
        AMap map = view.getMap();
        waitFor(() -> map.getMarkers().size() == 7);
        assertFalse(map.getMarkers().get(0).isVisible());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.0, 120.21), 19));
        for (Marker marker : map.getMarkers()) {
            assertTrue(marker.isVisible());
        }

        List<Tip> tips = new ArrayList<>();
        view.getInputTipsListener().onInputChange("闸口", tips::addAll);
        waitFor(() -> tips.size() == 2);
        assertEquals("2号闸口", tips.get(1).getName());
        assertEquals(36.0068, tips.get(1).getPoint().getLatitude(), 1e-9);
    }

    @Test
    public void entranceLocatesThenOpensTheTestRouteAndTheTestPage() throws Exception {
        ScreenMap.setDeviceLocation(36.001, 120.204);
        V2ActivityEntrance entrance = open(V2ActivityEntrance.class, null);
        waitForToast("定位成功");
        entrance.findViewById(R.id.btn_navi).performClick();
        Intent route = nextStarted();
        assertEquals(CustomAmapRouteActivity.class.getName(), route.getComponent().getClassName());
        Bundle data = route.getBundleExtra("data");
        assertEquals(36.001, ((NaviPoi) data.getParcelable("start_poi")).getCoordinate().latitude, 1e-9);
        assertEquals(6, data.getParcelableArrayList("ways").size());
        assertEquals(2, V2NaviManager.avoidArea.size());

        entrance.findViewById(R.id.btn_test).performClick();
        TestActivity test = open(TestActivity.class, nextStarted());
        AMapNaviView view = (AMapNaviView) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        List<Tip> tips = new ArrayList<>();
        view.getInputTipsListener().onInputChange("加油", tips::addAll);
        waitFor(() -> tips.size() == 1);
        assertEquals("港区加油站", tips.get(0).getName());
    }

    @Test
    public void searchShowsNoResultAndStaysWithoutAvoidAreas() throws Exception {
        V2ActivityCustomNavi search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("仓库");
        search.findViewById(R.id.tv_search).performClick();
        waitForToast("暂无数据");
        assertTrue(ScreenMap.of(search).getMarkers().isEmpty());

        // With the avoid areas out of reach, "navigate" opens no route.
        ((EditText) search.findViewById(R.id.et_search)).setText("H986");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> ScreenMap.of(search).getMarkers().size() == 1);
        ScreenMap.of(search).clickMarker(ScreenMap.marker(ScreenMap.of(search), "H986"));
        System.setProperty("backend.url", "http://127.0.0.1:1");
        try {
            search.findViewById(R.id.btn_navi).performClick();
            run(1000);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.setProperty("backend.url", server.url());
        }
    }

    @Test
    public void routePagesReportFailureArrivalAndCancel() throws Exception {
        // "Navigate" with no position: the route fails and the mini-program is told.
        V2NaviManager.amapNaviParams = new AmapNaviParams(null, null, poi("H986", 35.998242, 120.218938),
                AmapNaviType.DRIVER, AmapPageType.NAVI);
        V2NaviManager.gotoRoutePlan(app);
        CustomAmapRouteActivity page = open(CustomAmapRouteActivity.class, nextStarted());
        waitFor(() -> !V2NaviManager.routeCallBack.getAnswers().isEmpty());
        AMapNavi.getInstance(app).getNaviListeners().get(0).onArriveDestination();
        ((AMapNaviView) page.findViewById(R.id.navi_view)).getAMapNaviViewListener().onNaviCancel();
        assertEquals(Arrays.asList("onRoutePlanCalRouteFailure", "onRoutePlanExit", "onRoutePlanExit"),
                events(V2NaviManager.routeCallBack));
        List<Object> answers = V2NaviManager.routeCallBack.getAnswers();
        assertEquals("到达目的地", ((JSONObject) answers.get(1)).getJSONObject("data").getString("message"));
        assertEquals("导航取消", ((JSONObject) answers.get(2)).getJSONObject("data").getString("message"));

        // The port route page shows why its route failed.
        ARouterUtil.launchCustomAmapActivity(portRoute(null));
        open(CustomAmapActivity.class, nextStarted());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("errorInfo"));
    }

    private V2ActivityCustomNavi openSearch() throws InterruptedException {
        V2NaviManager.gotoSearch(app); // as the openCustomSearch event does
        return open(V2ActivityCustomNavi.class, nextStarted());
    }

    /** The "data" Bundle of the showRoutePage event: from start (null: the device's position) to H986. */
    private static Bundle portRoute(Poi start) {
        Bundle data = new Bundle();
        data.putParcelable("start_poi", start == null ? null : new NaviPoi(start));
        data.putParcelable("end_poi", new NaviPoi(poi("H986", 35.998242, 120.218938)));
        data.putParcelableArrayList("ways", new ArrayList<NaviPoi>());
        data.putString("portId", PORT);
        data.putString("poiSetId", V2NaviManager.poiSetId);
        return data;
    }

    private static Poi poi(String name, double latitude, double longitude) {
        return new Poi(name, new LatLng(latitude, longitude), "");
    }

    private static int rows(V2ActivityCustomNavi screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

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
            events.add(((JSONObject) answer).getString("event"));
        }
        return events;
    }

    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
