/*
 * Extends the navigation library's route-planning page so it runs without a status bar, labels the
 * start, end and waypoints by name, draws avoid areas and box areas on the map, and reports route
 * failures and exits through V2NaviManager.routeCallBack. onCreate takes the AMapNavi instance,
 * registers the navigation listener, wires the search and view listeners, and seeds waypoint names
 * from the intent's "data" bundle; later search results add more names. Each successful route
 * calculation rebuilds the name labels, starts the box-area load if none has started, and redraws
 * the avoid polygons held in V2NaviManager. onDestroy tears everything down in a fixed order
 * through releaseResources.
 */
package com.peltenor.yungangtong.navi.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.custom.IInputTipsListener;
import com.amap.api.navi.custom.IInputTipsResultListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathSituationInfo;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.search.Tip;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.navi.V2NaviManager;
import com.peltenor.yungangtong.navi.data.V2CustomWayPoint;
import com.peltenor.yungangtong.navi.util.BoxAreaDrawer;
import com.peltenor.yungangtong.navi.util.StatusBarHelper;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomAmapRouteActivity extends AmapRouteActivity {


    private static final String TAG = "CustomAmapRouteActivity";
    // 坐标匹配的精度阈值
    private static final double COORDINATE_PRECISION = 0.0001;
    /**
     * Obtained from AMapNavi.getInstance in onCreate; releaseResources sets it to null once
     * AMapNavi.destroy has run, and each later step there checks it before use.
     */
    protected AMapNavi mAMapNavi;
    /**
     * Looked up in onCreate; releaseResources sets it to null after destroying the view, and the
     * delayed box-area task checks that null to tell that the page has closed.
     */
    private AMapNaviView mAMapNaviView;
    /**
     * Registered in onCreate and removed in releaseResources before the navigation instance is
     * destroyed, so no route callbacks reach this page after teardown.
     */
    private AMapNaviListener mNaviListener;
    /**
     * Coordinate-to-name pairs that getWayPointNameByCoord searches; filled first from the
     * intent's "ways" list, then appended with every search-tip list, and cleared in
     * releaseResources.
     */
    private List<V2CustomWayPoint> myWayPoints = new ArrayList<>();
    /**
     * Avoid-area polygons added by drawAvoidAreasOnMap, kept so clearAllPolygonsAndText can remove
     * them before each redraw.
     */
    private List<Polygon> polygonList = new ArrayList<>();
    /**
     * Name labels added by replaceMapMarkers; that method removes and clears them at the start of
     * each run.
     */
    private List<Text> labelTexts = new ArrayList<>();
    /**
     * Created once inside the delayed task of initBoxAreaDrawer; once non-null it also makes
     * initBoxAreaDrawer return early, and releaseResources releases it.
     */
    private BoxAreaDrawer boxAreaDrawer;
    /**
     * Main-looper handler that debounces search input; searchRunnable holds the pending search so
     * a newer keystroke or releaseResources can cancel it.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable searchRunnable;
    /**
     * Together with isBoxDataLoading, this makes sure box areas are requested at most once per
     * Activity. The load callbacks in initBoxAreaDrawer clear the loading flag.
     */
    private boolean isBoxDataLoaded = false;
    /**
     * True from the moment the delayed load is scheduled until a load callback runs; onFailed
     * clears only this flag, but initBoxAreaDrawer still returns early once boxAreaDrawer exists.
     */
    private boolean isBoxDataLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置当前Activity为隐藏状态栏模式
        StatusBarHelper.hideStatusBar(this);
        // This class sets no content view, so R.id.navi_view comes from the layout the base
        // activity sets up here; findViewById must come after this call.
        super.onCreate(savedInstanceState);

        // getInstance can throw AMapException; it is rethrown unchecked, so creation fails
        // outright rather than continuing with a null mAMapNavi that later calls would
        // dereference.
        try {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            // 初始化监听器
            mNaviListener = createNaviListener();
            mAMapNavi.addAMapNaviListener(mNaviListener);
        } catch (AMapException e) {
            Log.e(TAG, "导航初始化失败", e);
            throw new RuntimeException(e);
        }

        // 通过资源id获取AMapNaviView对象
        mAMapNaviView = findViewById(R.id.navi_view);
        // 设置搜索监听器
        setupInputTipsListener();

        // 设置NaviView监听器
        setupNaviViewListener();
        // The same "data" bundle is read again in replaceMapMarkers for "start_poi" and "end_poi";
        // here only its "ways" list is used, and a missing bundle or list leaves myWayPoints
        // empty.
        Bundle data = this.getIntent().getBundleExtra("data");
        if (data != null){
            List<NaviPoi> points = data.getParcelableArrayList("ways");
            if (points!= null){
                for (NaviPoi point: points){
                    // Each NaviPoi coordinate is copied into a NaviLatLng so it can be compared
                    // with the route path's waypoint coordinates during label placement.
                    myWayPoints.add(new V2CustomWayPoint(
                            new NaviLatLng(point.getCoordinate().latitude,
                                    point.getCoordinate().longitude),
                            point.getName()
                    ));
                }
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window can regain focus after dialogs or switching apps, so the status bar is hidden
        // again on every regain of focus.
        if (hasFocus) {
            StatusBarHelper.hideStatusBar(this);
        }
    }



    // 抽取导航监听器创建方法
    private AMapNaviListener createNaviListener() {
        // Most callbacks here only log or do nothing; the ones with effects are arrival, the
        // int-code route failure and route success.
        return new AMapNaviListener() {
            @Override
            public void onInitNaviFailure() {
                Log.e(TAG, "导航初始化失败");
            }

            @Override
            public void onInitNaviSuccess() {
                Log.d(TAG, "导航初始化成功");
            }

            @Override
            public void onStartNavi(int type) {
                Log.d(TAG, "导航启动，类型: " + type);
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                Log.e(TAG, "onLocationChange " + aMapNaviLocation);

            }

            @Override
            public void onEndEmulatorNavi() {
                Log.d(TAG, "模拟导航结束");
            }

            @Override
            public void onArriveDestination() {
                Log.d(TAG, "到达目的地");
                // Arrival is reported as the same onRoutePlanExit event that a user cancel sends,
                // told apart only by the message text.
                onNaviStopOrCanceled("到达目的地");
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                Log.e(TAG, "路径计算失败，错误码: " + i);
                // The payload has the shape
                // {"event":"onRoutePlanCalRouteFailure","data":{"code":i,"message":...}}; with no
                // callback registered the failure is only logged.
                if (V2NaviManager.routeCallBack != null){
                    JSONObject data = new JSONObject();
                    data.put("code", i);
                    data.put("message", "路径计算失败");

                    JSONObject payload = new JSONObject();
                    payload.put("event","onRoutePlanCalRouteFailure");
                    payload.put("data", data);
                    V2NaviManager.routeCallBack.invoke(payload);

                }
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                Log.e(TAG, "路径计算失败");
            }

            @Override
            public void onReCalculateRouteForYaw() {
                Log.d(TAG, "偏航后重新计算路径");
            }

            @Override
            public void onReCalculateRouteForTrafficJam() {
                Log.d(TAG, "交通拥堵时重新计算路径");
            }

            @Override
            public void onArrivedWayPoint(int i) {
                Log.d(TAG, "到达途径点: " + i);
            }

            @Override
            public void onGpsOpenStatus(boolean b) {
                Log.d(TAG, "GPS开启状态: " + b);
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
                Log.d(TAG, "onNaviInfoUpdate " + naviInfo);

            }

            // Steps run in order: relabel the map, start the box load if needed, record that a
            // first route has been calculated, remove old polygons, then draw the current avoid
            // areas.
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
                Log.d("SSS", "路径计算成功 " + result);
                // 替换地图上的标记
                replaceMapMarkers();
                // 路线计算成功后初始化箱区（只加载一次）
                if (!isBoxDataLoaded && !isBoxDataLoading) {
                    // The first success schedules the load; later successes while the load is
                    // pending or after it succeeded take the else branch.
                    initBoxAreaDrawer();
                } else {
                    Log.d(TAG, "箱区数据已加载或正在加载，跳过重复加载");
                }
                // Written on every successful calculation, not only the first.
                SPUtil.setFirstNavi(false);
                // Old polygons go first so a recalculation does not leave stacked copies; if
                // avoidArea is null the map ends up with no avoid polygons.
                clearAllPolygonsAndText();
                if (V2NaviManager.avoidArea != null) {
                    // Avoid areas are drawn with a red stroke and translucent red fill.
                    drawAvoidAreasOnMap(V2NaviManager.avoidArea, Color.RED, true);
                }
            }

            @Override
            public void onCalculateRouteSuccess(int[] routeIds) {
            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
            }

            @Override
            public void onGetNavigationText(int segmentIndex, String naviText) {
            }

            @Override
            public void onGetNavigationText(String s) {
            }

            @Override
            public void onTrafficStatusUpdate() {
            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
            }

            @Override
            public void onUpdatePathSituation(AMapNaviPathSituationInfo[] infos) {
            }

            @Override
            public void showCross(AMapNaviCross naviCross) {
            }

            @Override
            public void hideCross() {
            }

            @Override
            public void showLaneInfo(AMapLaneInfo[] laneInfo, byte[] laneIcon, byte[] laneBackgroundIcon) {
            }

            @Override
            public void showLaneInfo(AMapLaneInfo laneInfo) {
            }

            @Override
            public void hideLaneInfo() {
            }

            @Override
            public void showModeCross(AMapModelCross modeCross) {
            }

            @Override
            public void hideModeCross() {
            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat info) {
            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
            }

            @Override
            public void onGpsSignalWeak(boolean isWeak) {
                Log.w(TAG, "GPS信号弱: " + isWeak);
            }

            @Override
            public void onPlayRing(int i) {
            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
            }

            @Override
            public void notifyParallelRoad(int i) {
            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo info, AMapNaviCameraInfo info1, int i) {
            }
        };
    }


    /**
     * 绘制避开区域到地图
     * @param regions 避开区域数据，List<List<NaviLatLng>> 结构
     * @param strokeColor 线颜色
     * @param fillTransparent 是否半透明填充（false表示不填充）
     */
    private void  drawAvoidAreasOnMap(List<List<NaviLatLng>> regions, int strokeColor, boolean fillTransparent) {
        // Returns without drawing when the view or its map is gone, for instance after
        // releaseResources has nulled the view.
        if (mAMapNaviView == null || mAMapNaviView.getMap() == null) {
            Log.e(TAG, "地图未初始化，无法绘制禁行区域");
            return;
        }

        AMap aMap = mAMapNaviView.getMap();

        // regions itself must be non-null; the only caller checks V2NaviManager.avoidArea before
        // passing it.
        for (List<NaviLatLng> region : regions) {
            // Null regions and regions with fewer than three vertices are skipped, since two
            // points cannot enclose an area.
            if (region == null || region.size() < 3) continue;

            // 1. 转换坐标类型（NaviLatLng -> LatLng）
            List<LatLng> points = new ArrayList<>();
            for (NaviLatLng point : region) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }

            // 2. 配置多边形样式
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(points)
                    .strokeWidth(4)
                    .strokeColor(strokeColor)
                    .fillColor(fillTransparent ? Color.argb(80, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor)) : 0);

            // 3. 绘制到地图
            Polygon polygon = aMap.addPolygon(polygonOptions);
            // The fill set above reuses the stroke's RGB at alpha 80 of 255, so Color.RED gives
            // argb(80, 255, 0, 0); fillTransparent false gives 0, which draws no visible fill.
            polygonList.add(polygon);
            Log.d(TAG, "绘制禁行区域，顶点数：" + region.size());
        }
    }


    /**
     * 清除所有已绘制的多边形
     */
    public void  clearAllPolygonsAndText() {
        // 清除多边形
        for (Polygon polygon: polygonList){
            // Null entries are skipped so one missing polygon does not stop the rest from being
            // removed.
            if (polygon != null){
                polygon.remove();
            }
        }
        // Only polygons are removed here; name labels are removed by replaceMapMarkers.
        polygonList.clear();

    }

    /**
     * 通过坐标匹配途径点名称
     * @param coord 要匹配的坐标
     * @return 匹配到的途径点名称，未匹配到返回"未知途经点"
     */
    private String getWayPointNameByCoord(NaviLatLng coord) {
        // With no coordinate or no known waypoints, the fallback name is returned without
        // searching.
        if (coord == null || myWayPoints == null || myWayPoints.isEmpty()) {
            return "未知途经点";
        }

        // 遍历途径点列表，通过坐标匹配（考虑精度误差）
        for (V2CustomWayPoint wayPoint : myWayPoints) {
            // Entries without a point are skipped rather than failing the whole lookup.
            if (wayPoint == null || wayPoint.point == null) {
                continue;
            }

            // 计算经纬度差异
            double latDiff = Math.abs(wayPoint.point.getLatitude() - coord.getLatitude());
            double lonDiff = Math.abs(wayPoint.point.getLongitude() - coord.getLongitude());

            // 当经纬度差异在阈值内时，认为是同一位置
            if (latDiff <= COORDINATE_PRECISION && lonDiff <= COORDINATE_PRECISION) {
                // The first entry within 0.0001 degrees on both axes wins, so intent waypoints,
                // added first, take precedence over later search tips at the same spot; for
                // example 31.2304 against 31.23045 differs by 0.00005 and matches.
                return wayPoint.name;
            }
        }

        // No entry was close enough; the label then shows the fallback text.
        Log.w(TAG, "未匹配到途经点名称: " + coord.getLatitude() + "," + coord.getLongitude());
        return "未知途经点";
    }

    /**
     * 在路线计算成功后替换地图上的标记
     */
    private void replaceMapMarkers() {
        // 使用AMapNaviViewOptions设置自定义图标
        AMapNaviViewOptions options = mAMapNaviView.getViewOptions();

        // 设置起点图标
        options.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.v2_ic_marker_start));

        // 设置终点图标
        options.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.v2_ic_marker_end));

        // 应用新的配置
        options.setSettingMenuEnabled(true); // 保留设置菜单
        // The modified options, with custom start and end bitmaps and the settings menu kept on,
        // are applied back to the view; the bitmaps are decoded again on every route success.
        mAMapNaviView.setViewOptions(options);

        // 获取AMap对象，在起终点和途径点上添加名称文字
        AMap aMap = mAMapNaviView.getMap();
        // The labels of an earlier calculation are removed, so a recalculation does not stack them.
        for (Text text : labelTexts) {
            text.remove();
        }
        labelTexts.clear();
        // 获取Intent传递的数据
        Bundle myBundle = getIntent().getBundleExtra("data");
        // Start and end labels come from the intent bundle; a missing bundle or POI simply leaves
        // that label out.
        if (myBundle != null) {
            NaviPoi start_poi = myBundle.getParcelable("start_poi");
            NaviPoi end_poi = myBundle.getParcelable("end_poi");
            if (start_poi != null){

                        // Start and end labels use align(1, 32) while waypoint labels use align(4,
                        // 32), so the two kinds sit differently relative to their points.
                        labelTexts.add(aMap.addText(new TextOptions()
                                .position(start_poi.getCoordinate())
                                .text(start_poi.getName())
                                .fontSize(30)
                                .fontColor(Color.BLACK)
                                .backgroundColor(Color.argb(150, 255, 255, 255))
                                .align(1, 32)
                                .zIndex(1.f)));

            }
            if (end_poi != null){

                labelTexts.add(aMap.addText(new TextOptions()
                        .position(end_poi.getCoordinate())
                        .text(end_poi.getName())
                        .fontSize(30)
                        .fontColor(Color.BLACK)
                        .backgroundColor(Color.argb(150, 255, 255, 255))
                        .align(1, 32)
                        .zIndex(1.f)));

            }


        }

        // Any exception while labeling waypoints is printed and swallowed, so start and end labels
        // and any waypoint labels already added stay on the map.
        try {

            // 遍历并显示所有途径点名称

            AMapNaviPath path = AMapNavi.getInstance(getApplicationContext()).getNaviPath();
            if (path != null) {
                // The path supplies waypoint coordinates, so each one is named by matching it
                // against myWayPoints.
                List<NaviLatLng> wayPoints = path.getWayPoint();
                if (wayPoints != null && !wayPoints.isEmpty()) {
                    for (int i = 0; i < wayPoints.size(); i++) {
                        NaviLatLng coord = wayPoints.get(i);
                        // An unmatched waypoint still gets a label, carrying the fallback name.
                        String wayPointName = getWayPointNameByCoord(coord);

                        // 在地图上显示途径点名称
                        Log.d("WayPoint", "途经点" + (i) + ":" + wayPointName);
                        labelTexts.add(aMap.addText(new TextOptions()
                                .position(new LatLng(coord.getLatitude(), coord.getLongitude()))
                                .text(wayPointName)
                                .fontSize(30)
                                .fontColor(Color.BLACK)
                                .backgroundColor(Color.argb(150, 255, 255, 255))
                                .align(4, 32)
                                .zIndex(1.f)));
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏模拟导航按钮
     */
    private void hideSimulateNaviButton() {
        // 在视图树中查找模拟导航按钮
        ArrayList<View> views = new ArrayList<>();
        // The button is found by its visible text, so only a view whose text matches this string
        // is found, and only the first match is hidden.
        mAMapNaviView.findViewsWithText(views, "模拟导航", View.FIND_VIEWS_WITH_TEXT);
        if (!views.isEmpty()) {
            views.get(0).setVisibility(View.GONE);
            Log.d(TAG, "已隐藏模拟导航按钮");
        }
    }

    /**
     * 设置搜索监听器
     */
    private void setupInputTipsListener() {
        // Debounces input: each change cancels the pending search and schedules a new one 500 ms
        // later, so typing three characters within 500 ms sends one request for the final keyword.
        mAMapNaviView.setInputTipsListener(new IInputTipsListener() {
            @Override
            public void onInputChange(String keyword, IInputTipsResultListener resultListener) {
                Log.d(TAG, "搜索输入内容变化: " + keyword);

                // 取消之前的搜索任务
                if (searchRunnable != null) {
                    searchHandler.removeCallbacks(searchRunnable);
                }

                // 创建新的搜索任务，延迟500ms执行以避免频繁搜索
                searchRunnable = () -> {
                    // 执行搜索
                    searchSuggestion(keyword, resultListener);
                };

                // 延迟执行搜索
                searchHandler.postDelayed(searchRunnable, 500);
            }
        });
    }

    /**
     * 初始化箱区绘制管理器
     */
    private void initBoxAreaDrawer() {
        // 防止重复加载
        if (isBoxDataLoading) {
            Log.d(TAG, "箱区数据正在加载中，跳过");
            return;
        }

        AMap aMap = mAMapNaviView.getMap();
        if (aMap == null) {
            Log.e(TAG, "地图未初始化，无法加载箱区");
            return;
        }

        // 如果已经有boxAreaDrawer实例，跳过初始化
        if (boxAreaDrawer != null) {
            Log.d(TAG, "箱区绘制管理器已存在，跳过初始化");
            return;
        }

        // 标记开始加载
        isBoxDataLoading = true;

        // 延迟加载，确保地图完全准备好
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // Runs on the main thread 300 ms later; aMap was captured before the delay.
            @Override
            public void run() {
                // The page closed during the delay: no drawer for a destroyed map.
                if (mAMapNaviView == null) return;
                // 创建箱区绘制管理器
                boxAreaDrawer = new BoxAreaDrawer(aMap);

                // 设置MapView用于屏幕坐标转换
                boxAreaDrawer.setMapView(mAMapNaviView);

                // 设置是否打印DEBUG日志
                boxAreaDrawer.setEnableDebugLog(true);

                // 设置是否启用视口剔除（true=开启，false=关闭）
                boxAreaDrawer.setEnableViewportCulling(false);

                // 自动加载并绘制箱区（带回调）
                Log.d(TAG, "开始加载箱区数据, portId=" + V2NaviManager.portId);
                // Uses V2NaviManager.poiSetId and portId as they are when the task runs; the
                // outcome arrives through this callback, which updates the flags.
                boxAreaDrawer.loadAndDrawBoxes(V2NaviManager.poiSetId, V2NaviManager.portId, new BoxAreaDrawer.OnBoxLoadCompleteCallback() {
                    @Override
                    public void onSuccess(int totalCount) {
                        Log.d(TAG, "箱区数据加载成功，共 " + totalCount + " 个");
                        // Setting both flags makes later route successes skip the load entirely.
                        isBoxDataLoaded = true;
                        isBoxDataLoading = false;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        Log.e(TAG, "箱区数据加载失败", e);
                        ToastUtil.showSimpleToast("加载箱区数据失败: " + e.getMessage());
                        // Only the loading flag is cleared; the drawer stays non-null, so later
                        // route successes do not start another load.
                        isBoxDataLoading = false;
                    }
                });
            }
        }, 300); // 延迟300ms，确保地图已完全渲染
    }

    /**
     * 设置AMapNaviView监听器
     * 处理导航相关的用户交互事件
     */
    private void setupNaviViewListener() {
        // Of these callbacks, only exit and cancel have effects beyond logging.
        mAMapNaviView.setAMapNaviViewListener(new AMapNaviViewListener() {

            @Override
            public void onAMapNaviViewExit() {
                // finish leads to onDestroy, where releaseResources tears down the view and
                // navigation.
                Log.d(TAG, "导航视图退出");
                // 关闭当前Activity，返回上一页
                CustomAmapRouteActivity.this.finish();
            }

            @Override
            public void onDayAndNightModeChanged(int nightMode) {
            }

            @Override
            public void onScanViewButtonClick() {
            }

            @Override
            public void onLockMap(boolean isLock) {
            }

            @Override
            public boolean onNaviBackClick() {
                // 返回false表示不拦截默认行为
                return false;
            }

            @Override
            public void onNaviCancel() {
                Log.d(TAG, "导航取消");
                // Cancel sends the same onRoutePlanExit event as arrival, with a different
                // message.
                onNaviStopOrCanceled("导航取消");
            }

            @Override
            public void onBroadcastModeChanged(int broadcastMode) {
            }

            @Override
            public void onMapTypeChanged(int mapType) {
            }

            @Override
            public void onNaviSetting() {
            }

            @Override
            public void onNaviViewShowMode(int showMode) {
            }

            @Override
            public void onNaviMapMode(int mapMode) {
            }

            @Override
            public void onViewTypeChanged(AmapPageType type) {
            }

            @Override
            public void onNextRoadClick() {
            }

            @Override
            public void onScaleAutoChanged(boolean isAutoScale) {
            }

            @Override
            public void onNaviViewLoaded() {
                Log.d(TAG, "导航视图加载完成");
            }

            @Override
            public void onStrategyChanged(int strategy) {
            }

            @Override
            public void onListenToVoiceDuringCallChanged(boolean status) {
            }

            @Override
            public void onControlMusicVolumeModeChanged(int mode) {
            }

            @Override
            public void onEagleChanged(boolean e) {
            }

            @Override
            public void onStopSpeaking() {
            }

            @Override
            public void onNaviTurnClick() {
            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy - 开始释放资源");

        // 释放所有资源
        releaseResources();

        super.onDestroy();
        Log.d(TAG, "onDestroy - 完成");
    }

    /**
     * 释放所有资源
     * 包括：停止搜索、移除监听器、销毁地图视图、销毁导航实例等
     */
    private void releaseResources() {
        // Later steps check each reference for null, so a partly initialised activity can still be
        // torn down.
        Log.d(TAG, "开始释放资源");

        // 1. 清除所有多边形
        clearAllPolygonsAndText();

        // 2. 停止搜索Handler任务
        if (searchHandler != null && searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
            searchRunnable = null;
            Log.d(TAG, "已停止搜索任务");
        }

        // 3. 停止导航服务
        if (mAMapNavi != null) {
            try {
                // The order is: stop navigation, detach the listener, destroy the view, then
                // destroy the shared instance. After AMapNavi.destroy, mAMapNavi must not be used,
                // which is why it is set to null below.
                mAMapNavi.stopNavi();
                Log.d(TAG, "已停止导航");
            } catch (Exception e) {
                Log.e(TAG, "停止导航失败", e);
            }
        }

        // 4. 移除导航监听器
        if (mAMapNavi != null && mNaviListener != null) {
            try {
                // Each step has its own try/catch, so one failure does not skip the remaining
                // steps.
                mAMapNavi.removeAMapNaviListener(mNaviListener);
                mNaviListener = null;
                Log.d(TAG, "已移除导航监听器");
            } catch (Exception e) {
                Log.e(TAG, "移除导航监听器失败", e);
            }
        }

        // 5. 销毁AMapNaviView
        if (mAMapNaviView != null) {
            try {
                // The view is destroyed before the navigation instance; the reference is nulled
                // even if onDestroy throws.
                mAMapNaviView.onDestroy();
                Log.d(TAG, "已销毁导航视图");
            } catch (Exception e) {
                Log.e(TAG, "销毁导航视图失败", e);
            }
            mAMapNaviView = null;
        }

        // 6. 销毁AMapNavi实例
        if (mAMapNavi != null) {
            try {
                // Avoid areas set for V2NaviManager.aMapCarInfo are cleared before the instance is
                // destroyed.
                mAMapNavi.clearAvoidAreas(V2NaviManager.aMapCarInfo); // 清除禁行区
                AMapNavi.destroy();
                Log.d(TAG, "已销毁导航实例");
            } catch (Exception e) {
                Log.e(TAG, "销毁导航实例失败", e);
            }
            mAMapNavi = null;
        }
        // A box load scheduled but not yet run finds mAMapNaviView null and creates no drawer, so
        // only a drawer created earlier reaches this release.
        if (boxAreaDrawer != null){
            boxAreaDrawer.release();
        }

        // 7. 清理其他资源
        myWayPoints.clear();

        Log.d(TAG, "资源释放完成");
    }

    /**
     * Fetches custom POI suggestions for the keyword and hands them to the library's tips
     * listener; successful results are also recorded as waypoint names.
     */
    private void searchSuggestion(String keyword, IInputTipsResultListener resultListener) {
        V2NaviRequester.requestCustomPoi(keyword, new V2NaviNetCallback<Tip>() {


            @Override
            public void onSuccess(List<Tip> tips) {
                // 检查Activity是否已经销毁
                if (CustomAmapRouteActivity.this.isFinishing() || CustomAmapRouteActivity.this.isDestroyed()) {
                    return;
                }

                // 记录搜索结果，用于后续匹配途经点名称
                if (tips != null) {
                    // Tips are appended after the intent waypoints, so a lookup prefers an intent
                    // name at the same spot; repeated searches keep adding entries.
                    for (Tip tip : tips) {
                        myWayPoints.add(new V2CustomWayPoint(
                                new NaviLatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()),
                                tip.getName()
                        ));
                    }
                }


                // The tips list is passed on exactly as received.
                resultListener.onResult(tips);
            }

            @Override
            public void onFailed(Throwable e) {
                // 检查Activity是否已经销毁
                if (CustomAmapRouteActivity.this.isFinishing() || CustomAmapRouteActivity.this.isDestroyed()) {
                    return;
                }

                // A failed request still answers the tips listener, with an empty list.
                resultListener.onResult(new ArrayList<>());
            }
        });
    }

    /**
     * 导航结束/取消时的统一回调
     * 通过 V2NaviManager.routeCallBack 通知 onRoutePlanExit 事件
     */
    private void onNaviStopOrCanceled(String message) {
        // Sends {"event":"onRoutePlanExit","data":{"code":0,"message":message}}; with no callback
        // registered nothing is sent.
        if (V2NaviManager.routeCallBack != null) {
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("message", message);
            JSONObject payload = new JSONObject();
            payload.put("event", "onRoutePlanExit");
            payload.put("data", data);
            V2NaviManager.routeCallBack.invoke(payload);
        }
    }

}
