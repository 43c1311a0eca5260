/*
 * Shows a full-screen AMap route and navigation page and overlays named points fetched from a port
 * navigation service. onCreate reads start, end, waypoints, car info and the portId/poiSetId pair
 * from the "data" bundle, hands them to the AMapNaviView, then starts two requests. One request
 * loads every location as a hidden marker, and camera changes show or hide those markers by zoom
 * level. The other feeds the view's search-tip box. The activity implements both AMap listener
 * interfaces but reacts only to back, exit, cancel and route-failure events; onDestroy tears down
 * the view, the navigator, pending requests and markers.
 */
package com.peltenor.yungangtong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.CheckPermissionsActivity;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPathSituationInfo;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.search.LatLonPoint;
import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.R;
import com.briletec.lib.callback.OnNetDataListener;
import com.briletec.lib.network.HttpApi;
import com.briletec.lib.network.bean.NetResponse;
import com.briletec.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAmapActivity extends CheckPermissionsActivity implements AMapNaviListener, AMapNaviViewListener {

    /**
     * Navigation view from activity_custom_navi; it is created in onCreate and every lifecycle
     * method below forwards to it, so it must exist before onResume runs.
     */
    protected AMapNaviView mAMapNaviView;
    /**
     * Shared navigator from AMapNavi.getInstance; this activity registers itself as its listener
     * and destroys it in onDestroy.
     */
    protected AMapNavi mAMapNavi;
    protected AMapCarInfo mAMapCarInfo;
    /**
     * Port and point-set ids taken from the "data" bundle; they stay null when the bundle is
     * missing and are then sent as null request parameters.
     */
    private String portId;
    private String poiSetId;

    protected NaviPoi start;
    protected NaviPoi end;
    /**
     * Optional waypoints between start and end, passed through to the navigation view unchanged.
     */
    protected ArrayList<NaviLatLng> ways;

    /**
     * Every marker added by addPositionMarker, keyed by the options it was built from, so zoom
     * changes and onDestroy can reach each one.
     */
    private final Map<AMapNaviMarkerOptions, Marker> markerMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the full-screen
        // setup comes first.
        try {
            //设置全屏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            mAMapNavi.addAMapNaviListener(this);
            setContentView(R.layout.activity_custom_navi);
            mAMapNaviView = findViewById(R.id.navi_view);
            mAMapNaviView.setAMapNaviViewListener(this);

            // The navigation view reads its route inputs from the Bundle given to its onCreate, so
            // the intent extras are copied into savedInstanceState, creating one on a first
            // launch, before mAMapNaviView.onCreate is called.
            Bundle bundle = getIntent().getBundleExtra("data");
            if (bundle != null) {
                start = bundle.getParcelable("start_poi");
                end = bundle.getParcelable("end_poi");
                ways = bundle.getParcelableArrayList("ways");
                mAMapCarInfo = bundle.getParcelable("car_info");
                if (savedInstanceState == null) {
                    savedInstanceState = new Bundle();
                }
                savedInstanceState.putParcelable("start_poi", start);
                savedInstanceState.putParcelable("end_poi", end);
                savedInstanceState.putParcelableArrayList("ways", ways);
                savedInstanceState.putParcelable("car_info", mAMapCarInfo);

                // These ids must be set before getAllPoiList and the tips listener run, because
                // both put them into their request parameters.
                portId = bundle.getString("portId");
                poiSetId = bundle.getString("poiSetId");
            }

            // ROUTE opens the view on its route-planning page rather than directly in guidance.
            mAMapNaviView.onCreate(savedInstanceState, this, AmapPageType.ROUTE);
            mAMapNaviView.setTrafficLightsVisible(true);
            getAllPoiList();
            addOnCameraChangeListener();
            // Called by the view as the user types in its search box; it asks for the first page
            // of at most 10 locations whose name matches the keyword.
            mAMapNaviView.setInputTipsListener((keyword, listener) -> {
                Map<String, String> params = new HashMap<>();
                params.put("pageNum", "1");
                params.put("pageSize", "10");
                params.put("portId", portId);
                params.put("poiSetId", poiSetId);
                params.put("locName", keyword);
                // Both requests in this class share the tag "<simple class name>GetPoiList", the
                // same tag that onDestroy passes to HttpApi.cancelRequest.
                HttpApi.getAsyncData(getClass().getSimpleName() + "GetPoiList",
                        "https://www.port-service.example/api/web/gdmap/navigation/location/list", params, new OnNetDataListener() {
                            @Override
                            public void onDataSuccess(String tag, String data, NetResponse netResponse) {
                                // A response that arrives after finish() is dropped, so no tips
                                // are built for a closing screen.
                                if (isFinishing()) {
                                    return;
                                }
                                JSONArray array = JSON.parseObject(data).getJSONArray("rows");
                                List<Tip> tips = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String location = obj.getString("coordinates");
                                    // Entries with no coordinates or no comma are skipped, so the
                                    // tip list can be shorter than "rows".
                                    if (!TextUtils.isEmpty(location) && location.contains(",")) {
                                        Tip tip = new Tip();
                                        tip.setName(obj.getString("locName"));
                                        tip.setTypeCode(obj.getString("typecode"));
                                        String[] arr = location.split(",");
                                        // coordinates hold "longitude,latitude": for
                                        // "120.38,36.07" arr[0]=120.38 becomes the longitude and
                                        // arr[1]=36.07 the latitude.
                                        tip.setPosition(new LatLonPoint(Double.parseDouble(arr[1]), Double.parseDouble(arr[0])));
                                        tips.add(tip);
                                    }
                                }
                                listener.onResult(tips);
                            }

                            @Override
                            public void onDataFailure(String tag, NetResponse netResponse) {
                                List<Tip> tips = new ArrayList<>();
                                listener.onResult(tips);
                            }
                        });
            });
        } catch (AMapException e) {
        }
    }

    /**
     * Loads every named location for the port and point set and adds each as a hidden marker; this
     * endpoint uses the parameter names mapid, datase and mapname instead of portId and poiSetId.
     */
    private void getAllPoiList() {
        Map<String, String> params = new HashMap<>();
        params.put("mapid", portId);
        params.put("datase", poiSetId);
        params.put("mapname", portId);
        HttpApi.getAsyncData(getClass().getSimpleName() + "GetPoiList",
                "https://www.port-service.example/api/web/gdmap/navigation/geo/getAllPoiAndLocation", params, new OnNetDataListener() {
            @Override
            public void onDataSuccess(String tag, String data, NetResponse netResponse) {
                if (isFinishing()) {
                    return;
                }
                // Locations are read from "locationList", in the same "longitude,latitude" format
                // as the tip search.
                JSONArray array = JSON.parseObject(data).getJSONArray("locationList");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String location = obj.getString("coordinates");
                    if (!TextUtils.isEmpty(location) && location.contains(",")) {
                        AMapNaviMarkerOptions options = new AMapNaviMarkerOptions();
                        String[] arr = location.split(",");
                        options.setPosition(new NaviLatLng(Double.parseDouble(arr[1]), Double.parseDouble(arr[0])));
                        options.setTitle(obj.getString("locName"));
                        // The marker icon is a snapshot of layout_amap_custom_marker with the
                        // location name in tv_title, so each name is drawn into the bitmap.
                        View layout = LayoutInflater.from(CustomAmapActivity.this).inflate(R.layout.layout_amap_custom_marker, null);
                        TextView title = layout.findViewById(R.id.tv_title);
                        title.setText(options.getTitle());
                        options.setBitmapDescriptor(BitmapDescriptorFactory.fromView(layout));
                        addPositionMarker(options);
                    }
                }
            }

            @Override
            public void onDataFailure(String tag, NetResponse netResponse) {
            }
        });
    }

    /**
     * Marker visibility follows the zoom level only after each camera movement ends; the
     * in-progress callback does nothing.
     */
    private void addOnCameraChangeListener() {
        AMap aMap = mAMapNaviView.getMap();
        if (aMap != null) {
            aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Markers show at zoom 19 or closer: zoom 19.0 shows them, while 18.5 hides
                    // them.
                    setPositionMarkerVisible(cameraPosition.zoom >= 19f);
                }
            });
        }
    }

    // 设置坐标点Marker是否显示
    private void setPositionMarkerVisible(boolean visible) {
        if (markerMap.isEmpty()) {
            return;
        }
        for (Map.Entry<AMapNaviMarkerOptions, Marker> entry : markerMap.entrySet()) {
            Marker marker = entry.getValue();
            marker.setVisible(visible);
        }
    }

    // 添加坐标点Marker
    private void addPositionMarker(AMapNaviMarkerOptions markerOptions) {
        AMap aMap = mAMapNaviView.getMap();
        if (aMap == null || markerOptions == null) {
            return;
        }
        try {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(markerOptions.getPosition().getLatitude(), markerOptions.getPosition().getLongitude()))
                    .icon(markerOptions.getBitmapDescriptor())
                    .visible(false));
            markerMap.put(markerOptions, marker);
        } catch (Throwable ignore) {
        }
    }

    // 删除坐标点Marker
    private void removePositionMarker(AMapNaviMarkerOptions markerOptions) {
        AMap aMap = mAMapNaviView.getMap();
        if (aMap == null || markerOptions == null) {
            return;
        }
        Marker marker = markerMap.get(markerOptions);
        if (marker == null) {
            return;
        }
        marker.remove();
        marker.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    /**
     * Order is view, then navigator (listener removed before stopNavi and destroy), then pending
     * requests by tag, then markers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
        HttpApi.cancelRequest(getClass().getSimpleName() + "GetPoiList");
        if (markerMap != null) {
            for (AMapNaviMarkerOptions markerOptions : markerMap.keySet()) {
                removePositionMarker(markerOptions);
            }
            markerMap.clear();
        }
    }

    /**
     * Saves activity and navigation-view state; any Throwable raised while saving is ignored.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
            if (mAMapNaviView != null) {
                mAMapNaviView.onSaveInstanceState(savedInstanceState);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * The navigation view handles back first; the activity closes only when the view returns true.
     */
    @Override
    public void onBackPressed() {
        if (mAMapNaviView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 导航页面左下角返回按钮点击回调
     */
    @Override
    public void onNaviCancel() {
        finish();
    }

    /**
     * 导航页面左下角设置按钮展开后的设置界面返回状态回调
     * <p>
     * return false 默认行为：直接关闭底部设置界面
     * return true， 需要调用 mAMapNaviView.recoverLockMode(); 恢复锁车界面状态
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * Only logs; map-loaded work is left to the view.
     */
    @Override
    public void onNaviViewLoaded() {
        LogUtil.d("wlx", "导航页面加载成功");
        LogUtil.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    /**
     * Traffic-facility, cross, lane and mode-cross callbacks here and below are left empty, so
     * these events change nothing on this screen.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void onLockMap(boolean isLockMap) {
        //锁地图状态发生变化时回调
    }

    @Override
    public void onNaviSetting() {
        //底部导航设置点击回调
    }

    @Override
    public void onNaviMapMode(int isLock) {
        //导航视图模式发生变化时回调
    }


    @Override
    public void onNaviTurnClick() {
        //转弯view的点击回调
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
        //全览状态下底部bar的”开始导航“点击回调
    }

    @Override
    public void onNaviViewShowMode(int mode) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    /**
     * 路线计算成功回调
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    /**
     * Logs the error code and description, then shows a long toast with the error detail and
     * description.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult errorInfo) {
        LogUtil.e("dm", "--------------------------------------------");
        LogUtil.i("dm", "路线计算失败：错误码=" + errorInfo.getErrorCode() + ",Error Message= " + errorInfo.getErrorDescription());
        LogUtil.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        LogUtil.e("dm", "--------------------------------------------");
        Toast.makeText(this, "errorInfo：" + errorInfo.getErrorDetail() + ", Message：" + errorInfo.getErrorDescription(), Toast.LENGTH_LONG).show();
    }

    /**
     * The int-code form of route failure is ignored; only the AMapCalcRouteResult form above
     * reports anything.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
        //偏航后重新计算路线的回调
    }

    /**
     * 拥堵后重新计算路径的回调
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    /**
     * Guidance progress callbacks (waypoints, voice text, GPS, location, navi info) are not
     * handled here.
     */
    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onGetNavigationText(int timeType, String time) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    /**
     * 更新巡航模式的总体信息
     */
    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    /**
     * 更新巡航模式的拥堵信息
     */
    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] naviWayIcons, byte[] naviDirectionIcons) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreas) {
    }

    @Override
    public void onUpdatePathSituation(AMapNaviPathSituationInfo[] aMapNaviPathSituationInfos) {
    }

    /**
     * Arrival and emulator-end events do nothing; the screen stays open until the user exits or
     * cancels.
     */
    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onViewTypeChanged(AmapPageType amapPageType) {
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
    }

    /***
     * 停止播报
     */
    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onStartNavi(int i) {

    }


    /**
     * Leaving the navigation view closes the activity, the same as onNaviCancel.
     */
    @Override
    public void onAMapNaviViewExit() {
        finish();

    }

    /**
     * View-setting changes such as day/night, broadcast mode and scale are not stored by this
     * activity.
     */
    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onControlMusicVolumeModeChanged(int i) {

    }

    @Override
    public void onListenToVoiceDuringCallChanged(boolean b) {
        //打电话时控制语音播报
    }

    @Override
    public void onEagleChanged(boolean b) {
    }
}
