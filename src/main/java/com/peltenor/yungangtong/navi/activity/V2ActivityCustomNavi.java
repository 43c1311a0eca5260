/*
 * Runs a map-based place search page: the search widget's results become map markers and a list in
 * a bottom sheet, and tapping a marker or a list row swaps the sheet for a detail panel while the
 * camera centres on that place. Tapping empty map returns to the list and a view of all markers,
 * and the clear button removes everything. The two detail actions put a destination and truck info
 * into V2NaviManager's static fields, fetch avoid areas for V2NaviManager.portId, apply them to
 * the AMapNavi singleton and call gotoRoutePlan. Views must be bound before the map and listeners
 * are set up. The flags isMapReady and isMarkerManagerReady gate all marker work, and the box-area
 * overlay is loaded once after the map first loads.
 */
package com.peltenor.yungangtong.navi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.search.Tip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltenor.yungangtong.R;
import com.peltenor.yungangtong.navi.V2NaviManager;
import com.peltenor.yungangtong.navi.util.BoxAreaDrawer;
import com.peltenor.yungangtong.navi.util.MapMarkerManager;
import com.peltenor.yungangtong.navi.util.StatusBarHelper;
import com.peltenor.yungangtong.navi.util.V2CarInfo;
import com.peltenor.yungangtong.navi.util.V2NaviRequester;
import com.peltenor.yungangtong.navi.widget.RecyclerItemClickListener;
import com.peltenor.yungangtong.navi.widget.V2NaviNetCallback;
import com.peltenor.yungangtong.navi.widget.V2WidgetCustomPoiRecyclerView;
import com.peltenor.yungangtong.navi.widget.V2WidgetCustomPoiSearch;
import com.peltenor.yungangtong.navi.widget.V2WidgetPoiInfoPanel;
import com.briletec.lib.utils.SPUtil;
import com.briletec.lib.utils.TextUtil;
import com.briletec.lib.utils.ToastUtil;

import java.util.List;

/**
 * 自定义单点搜索（内置）
 * <p>
 * 使用MapMarkerManager统一管理标记和交互。
 * <p>
 * 状态管理：
 * - STATE_LIST_VISIBLE: 地点列表显示状态
 * - STATE_INFO_VISIBLE: 详情面板显示状态
 * <p>
 * 交互流程：
 * 1. 搜索 → 显示列表（观察全局）
 * 2. 点击Marker/列表项 → 显示详情 + 居中
 * 3. 查看路线 → 获取避让区域后进入路线规划
 * 4. 导航 → 获取避让区域后进入导航
 * 5. 地图空白 → 返回列表 + 全局视角
 * 6. 清空 → 回到初始状态
 */
public class V2ActivityCustomNavi extends Activity {
    private static final String TAG = "V2ActivityCustomNavi";

    // 地图和UI组件
    private MapView mapView;
    /**
     * Taken from mapView in setupMap and set to null in releaseResources, so every use after setup
     * checks it or runs behind a flag cleared at the same time.
     */
    private AMap aMap;
    private BoxAreaDrawer boxAreaDrawer;
    /**
     * Set only when the loader reports success, so after a failure it stays false while
     * isBoxDataLoading is cleared; onMapLoaded skips loading while either flag is true.
     */
    private boolean isBoxDataLoaded = false;  // 标记箱区数据是否已加载
    private boolean isBoxDataLoading = false; // 标记是否正在加载
    private V2WidgetCustomPoiRecyclerView poiRecyclerView;
    private V2WidgetCustomPoiSearch poiSearchWidget;

    // Marker管理器（封装了Marker点击处理和地图移动等功能）
    private MapMarkerManager markerManager;
    /**
     * Each call of enableMyLocation (onCreate, every onResume, a permission grant) registers a
     * one-shot listener, so this holds the first fix after the most recent such call; it stays
     * null until a fix arrives.
     */
    LatLng myLocation;

    // POI详情面板
    private V2WidgetPoiInfoPanel v2WidgetPoiInfoPanel;
    /**
     * Set by showInfoPanel and cleared by showListPanel and clearPoiResults, so it is non-null
     * only while the detail panel shows.
     */
    private Tip currentSelectedTip;  // 当前选中的Tip（用于面板显示）

    // 底部面板
    private View bottomSheet;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private static final int STATE_LIST_VISIBLE = 0;   // 地点列表显示状态
    private static final int STATE_INFO_VISIBLE = 1;   // 详情面板显示状态
    /**
     * Written whenever the visible panel changes; hideInfoPanel reads it to act only when the
     * detail panel is showing.
     */
    private int currentViewState = STATE_LIST_VISIBLE; // 初始状态为列表显示

    // 状态标志
    private boolean isMapReady = false;
    /**
     * Becomes true only when trySetupMarkerManager creates the manager; the click, search and
     * clear handlers skip all marker calls while it is false.
     */
    private boolean isMarkerManagerReady = false;

    // 定位权限请求相关
    private static final int REQUEST_LOCATION_PERMISSION = 100;
    /**
     * True from the permission request until its result arrives in onRequestPermissionsResult.
     */
    private boolean isWaitingForPermission = false;

    // 常量配置
    private static final float HALF_EXPANDED_RATIO = 0.3F;
    /**
     * Distance in pixels from the top of the parent to the sheet when it is fully expanded.
     */
    private static final int EXPANDED_OFFSET_PIXELS = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.hideStatusBar(this);
        setContentView(R.layout.v2_activity_custom_navi);

        // Order matters: initViews binds the view fields that setupMap (mapView) and
        // setupListeners (search widget, list, panel, sheet) dereference, so it must run first.
        initViews();
        setupMap(savedInstanceState);
        setupListeners();

        // 检查并请求定位权限
        checkAndRequestLocationPermission();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the permission dialog closes, can bring the status
        // bar back, so it is hidden again each time.
        if (hasFocus) StatusBarHelper.hideStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        // 如果有定位权限且地图已就绪，启用定位
        if (hasLocationPermission() && aMap != null) {
            // Re-enabling here picks up a permission granted in system settings while the page was
            // paused, and registers a new one-shot listener so the camera recentres on the next
            // fix.
            enableMyLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // Resources are released before super.onDestroy, while the map view still exists, so
        // listeners can be removed and MapView.onDestroy called on a live object.
        releaseResources();
        super.onDestroy();
    }

    /**
     * 检查并请求定位权限
     */
    private void checkAndRequestLocationPermission() {
        // With permission already held, location turns on at once and no dialog is shown.
        if (hasLocationPermission()) {
            enableMyLocation();
        } else {
            isWaitingForPermission = true;
            // Both fine and coarse are requested; the answer arrives in onRequestPermissionsResult
            // under REQUEST_LOCATION_PERMISSION.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    REQUEST_LOCATION_PERMISSION
            );
        }
    }

    /**
     * 检查是否有定位权限
     */
    private boolean hasLocationPermission() {
        // Below API 23 permissions are granted at install time, so the check passes; on newer
        // systems either fine or coarse access is enough.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 启用我的位置显示
     */
    private void enableMyLocation() {
        // Also covers calls made after releaseResources has cleared the map.
        if (aMap == null) return;

        try {
            if (hasLocationPermission()) {
                // Uses the MyLocationStyle set in configureMap, which requests an update every
                // 2000 ms.
                aMap.setMyLocationEnabled(true);

                // 设置定位监听器，获取我的位置
                aMap.setOnMyLocationChangeListener(location -> {
                    // Null fixes are ignored and leave the listener registered, so the first
                    // non-null fix sets myLocation, recentres the camera and then removes the
                    // listener; later updates do not move the camera or change myLocation.
                    if (location != null) {
                        myLocation = new LatLng(location.getLatitude(), location.getLongitude());

                        // 首次定位成功后，自动移动到当前位置
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, MapMarkerManager.DEFAULT_ZOOM_LEVEL));

                        // 移除监听器，避免持续回调
                        aMap.setOnMyLocationChangeListener(null);
                    }
                });
            }
        } catch (SecurityException e) {
            // setMyLocationEnabled can throw SecurityException if permission is revoked between
            // the check and the call; only a log is written and the page keeps working without
            // location.
            Log.e(TAG, "启用定位失败: " + e.getMessage());
        }
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are left to the superclass.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            isWaitingForPermission = false;

            boolean hasPermission = false;
            // Any single grant is enough: for example grantResults [DENIED, GRANTED] (fine
            // refused, coarse granted) gives hasPermission true. An empty array, as from an
            // interrupted request, counts as a denial.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                    break;
                }
            }

            if (hasPermission) {
                Log.d(TAG, "定位权限已授予");
                enableMyLocation();
            } else {
                // After a denial the map simply runs without a location; a later tap on "view
                // route" for the first navigation requests permission again.
                Log.w(TAG, "定位权限被拒绝");
                // 查询是否应展示权限说明（结果未使用）
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        // Bound by id from the inflated layout; the casts assume these ids refer to these widget
        // types.
        v2WidgetPoiInfoPanel = findViewById(R.id.widget_poi_info);
        poiRecyclerView = findViewById(R.id.custom_recycler_view);
        poiSearchWidget = findViewById(R.id.widget_custom_poi_search);
        mapView = findViewById(R.id.map);
        bottomSheet = findViewById(R.id.bottom_sheet);

        // 初始状态：列表面板和信息面板都隐藏
        bottomSheet.setVisibility(View.GONE);
        // Both panels start hidden; one of them appears only after a search result arrives or a
        // marker is tapped.
        v2WidgetPoiInfoPanel.setVisibility(View.GONE);
    }

    /**
     * 设置地图
     */
    private void setupMap(Bundle savedInstanceState) {
        // MapView.onCreate must run before getMap, with the saved state that onSaveInstanceState
        // stored.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // If getMap returns null, no listeners are attached and isMapReady stays false, so the
        // marker manager is never created and every marker handler does nothing.
        if (aMap != null) {
            // 使用地图加载完成回调
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // 地图加载完成后，确保只初始化一次
                    if (!isBoxDataLoaded && !isBoxDataLoading) {
                        // The two flags keep the box overlay to a single load if the map reports
                        // loaded more than once or while a delayed load is pending.
                        initBoxAreaDrawer();
                    } else {
                        Log.d(TAG, "箱区数据已加载或正在加载，跳过重复加载");
                    }
                }
            });

            configureMap();
            // Must be set before trySetupMarkerManager, which creates the manager only when the
            // map is ready.
            isMapReady = true;

            // 如果MapMarkerManager还未初始化，立即初始化
            trySetupMarkerManager();
        }
    }

    /**
     * 初始化箱区绘制管理器
     */
    private void initBoxAreaDrawer() {
        // 防止重复加载
        if (isBoxDataLoading) {
            // A load is already pending or running; a second drawer would draw the boxes twice.
            Log.d(TAG, "箱区数据正在加载中，跳过");
            return;
        }

        // This local shadows the aMap field. The delayed task captures it, and skips its work once
        // releaseResources has nulled mapView.
        AMap aMap = mapView.getMap();
        // Reads the map from mapView again rather than from the field, so the delayed task holds
        // its own reference.
        if (aMap == null) {
            Log.e(TAG, "地图未初始化，无法加载箱区");
            return;
        }

        // 如果已经存在，不重复初始化
        if (boxAreaDrawer != null) {
            // A drawer is never replaced here, so once created this method does no further work
            // for this page.
            Log.d(TAG, "箱区绘制管理器已存在，跳过初始化");
            return;
        }

        // Set before the delayed post, so an onMapLoaded call during the 300 ms wait is skipped.
        isBoxDataLoading = true;

        // Runs 300 ms later on the main thread, after the map has finished its first load.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page closed during the delay: no drawer for a destroyed map.
                if (mapView == null) return;
                // 初始化BoxAreaDrawer
                boxAreaDrawer = new BoxAreaDrawer(aMap);
                boxAreaDrawer.setMapView(mapView);
                // Debug logging is on, and culling is off below, so every box is drawn whatever
                // the viewport.
                boxAreaDrawer.setEnableDebugLog(true);

                // 关闭视口裁剪，绘制全部箱区
                boxAreaDrawer.setEnableViewportCulling(false);
                // Read when the task runs, not when it is posted, so a portId set during the delay
                // is used.
                String portId = V2NaviManager.portId;

                Log.d(TAG, "开始加载箱区数据, portId=" + portId);

                // 加载并绘制箱区
                boxAreaDrawer.loadAndDrawBoxes("<BOX_AREA_KEY>", portId, new BoxAreaDrawer.OnBoxLoadCompleteCallback() {
                    @Override
                    public void onSuccess(int loadedBoxCount) {
                        // The count comes from the drawer's callback and is only logged here.
                        Log.d(TAG, "箱区数据加载成功，共 " + loadedBoxCount + " 个");
                        // 标记为已加载
                        isBoxDataLoaded = true;
                        // Both flags change together on success, so onMapLoaded treats the data as
                        // loaded from now on.
                        isBoxDataLoading = false;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        Log.e(TAG, "箱区数据加载失败", e);
                        // Only the loading flag is cleared on failure; isBoxDataLoaded stays
                        // false.
                        isBoxDataLoading = false;
                    }
                });

            }
        }, 300);
    }

    /**
     * 配置地图样式和交互
     */
    private void configureMap() {
        // 隐藏控制按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The page hides the SDK's zoom and my-location buttons.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 将高德地图logo移出可见区域
        aMap.getUiSettings().setLogoBottomMargin(-100);

        // 设置定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        // Shows the user's position on the map, with a new fix requested every 2000 ms.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);

        // 设置标记点击和地图点击监听
        aMap.setOnMarkerClickListener(markerClickListener);
        // Marker taps go to handleMarkerClick and taps on empty map to handleMapClick;
        // releaseResources removes both.
        aMap.setOnMapClickListener(mapClickListener);
    }

    /**
     * 尝试初始化标记管理器
     * 仅在MapMarkerManager未初始化时创建实例
     */
    private void trySetupMarkerManager() {
        // Safe to call repeatedly: only the first call after the map is ready creates a manager,
        // and later calls do nothing.
        if (isMapReady && markerManager == null) {
            markerManager = new MapMarkerManager(this, aMap);
            // The manager's own marker callback is wired to highlightPoiInList with the tapped
            // Tip.
            markerManager.setOnMarkerClickListener(markerManagerListener);
            isMarkerManagerReady = true;
        }
    }

    /**
     * 设置事件监听器
     */
    private void setupListeners() {
        // 底部面板设置
        setupBottomSheet();

        // 清除按钮监听
        poiSearchWidget.setOnDelBigClickListener(clearButtonClickListener);

        // POI搜索结果监听
        poiSearchWidget.setOnPoiSearchResult(poiSearchCallback);

        // 返回按钮监听
        poiSearchWidget.setOnBackClickListener(v -> {
            // Exit is reported to the host through the static searchCallBack as
            // {"event":"onCustomSearchExit","data":null}; the activity does not finish itself
            // here, and nothing happens when no callback is set.
            if (V2NaviManager.searchCallBack != null) {
                // 通知退出自定义搜索
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event", "onCustomSearchExit");
                jsonObject.put("data", null);
                V2NaviManager.searchCallBack.invoke(jsonObject);
            }
        });

        // 列表项点击监听
        poiRecyclerView.setOnItemClickListener(listItemClickListener);

        // 信息面板动作监听
        v2WidgetPoiInfoPanel.setOnActionClickListener(infoPanelListener);
    }

    /**
     * 设置底部面板行为
     */
    private void setupBottomSheet() {
        // The sheet starts half expanded but stays GONE until showListPanel makes it visible.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setExpandedOffset(EXPANDED_OFFSET_PIXELS);
        bottomSheetBehavior.setHalfExpandedRatio(HALF_EXPANDED_RATIO);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        // The callback is removed again in releaseResources.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * 获取底部面板当前高度（屏幕高度 * 半展开比例 + 120像素）
     */
    private int getBottomSheetCurrentHeight() {
        // Estimates the map area covered by the half-expanded sheet. On a screen 2400 px high this
        // gives (int)(2400 * 0.3 + 120) = 840 px, which moveCameraToShowAllMarkers uses to keep
        // markers above the sheet.
        return (int) (getResources().getDisplayMetrics().heightPixels * HALF_EXPANDED_RATIO + 120f);
    }

    /**
     * 底部面板状态改变监听
     */
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // State changes are only logged; no panel or camera logic depends on them.
                    handleBottomSheetState(newState);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };

    /**
     * 处理底部面板状态变化
     */
    private void handleBottomSheetState(int newState) {
        // Dragging and settling states match no case and are ignored.
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                // 底部面板折叠状态
                Log.d(TAG, "底部面板折叠");
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                // 底部面板完全展开状态
                Log.d(TAG, "底部面板完全展开");
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                // 底部面板隐藏
                Log.d(TAG, "底部面板隐藏");
                break;
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                // 底部面板半展开
                Log.d(TAG, "底部面板半展开");
                break;
        }
    }

    /**
     * 清除按钮点击监听
     */
    private final View.OnClickListener clearButtonClickListener = v -> clearPoiResults();

    /**
     * 标记点击监听
     * 使用MapMarkerManager统一处理Marker点击事件
     */
    private final AMap.OnMarkerClickListener markerClickListener = marker -> {
        // The result true tells the map SDK the tap is handled, so its default marker handling
        // does not run, even for markers without a Tip.
        handleMarkerClick(marker);
        return true;
    };

    /**
     * 地图点击监听
     */
    private final AMap.OnMapClickListener mapClickListener = latLng -> {
        // The tapped coordinates are not used; any tap on empty map means "back to list".
        handleMapClick();
    };

    /**
     * MapMarkerManager的Marker点击监听器
     */
    private final MapMarkerManager.OnMarkerClickListener markerManagerListener =
            (marker, tip) -> {
                // 在列表中高亮对应的POI
                highlightPoiInList(tip);
            };

    /**
     * 信息面板动作监听器
     */
    private final V2WidgetPoiInfoPanel.OnActionClickListener infoPanelListener =
            new V2WidgetPoiInfoPanel.OnActionClickListener() {
                @Override
                public void onViewRouteClick(Tip tip) {

                    // Read on every tap; it decides whether a missing location fix blocks this
                    // request.
                    boolean firstNavi = SPUtil.isFirstNavi();
                    // Only the first navigation is blocked while no fix exists. When
                    // SPUtil.isFirstNavi() is false and no fix exists, the start is left null, so
                    // route planning starts from the navigator's own position.
                    if (myLocation == null && firstNavi) {
                        // The tap is dropped and a new location request is made; the user has to
                        // tap again once a fix has arrived.
                        ToastUtil.showSimpleToast("正在初始化定位，请稍等");
                        // 尝试重新获取定位
                        checkAndRequestLocationPermission();
                        return;
                    }
                    // The start point is the single fix captured by enableMyLocation, not a fresh
                    // position.
                    Poi start = myLocation == null ? null : new Poi("当前位置", myLocation, "");
                    // Stored in a static field for V2NaviManager.gotoRoutePlan to read: start
                    // (possibly null), no waypoints, destination built from the tip's point, and
                    // driving mode.
                    V2NaviManager.amapNaviParams = new AmapNaviParams(
                            start, null,
                            new Poi(tip.getName(), new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), ""),
                            AmapNaviType.DRIVER
                    );
                    // Truck info is built once and kept in a static field, so later routes reuse
                    // the same instance and whatever changes were made to it.
                    if (V2NaviManager.aMapCarInfo == null) {
                        V2NaviManager.aMapCarInfo = V2CarInfo.setupCompleteTruckInfo();
                    }
                    // The same car info object is passed to setAvoidAreas below, so route params
                    // and avoid areas refer to one vehicle.
                    V2NaviManager.amapNaviParams.setCarInfo(V2NaviManager.aMapCarInfo);

                    // 获取避让区域
                    V2NaviRequester.requestAvoidArea(V2NaviManager.portId, new V2NaviNetCallback<List<NaviLatLng>>() {
                        @Override
                        public void onSuccess(List<List<NaviLatLng>> result) {
                            // An exception while applying the areas or opening the route page goes
                            // to onFailed, so the user sees the same toast as for a failed
                            // request.
                            try {
                                // 设置避让区域
                                AMapNavi aMapNavi = AMapNavi.getInstance(getApplicationContext());
                                // Avoid areas must be set on the AMapNavi singleton before
                                // gotoRoutePlan, because route planning starts from that shared
                                // instance; each inner list is one set of points from the request.
                                aMapNavi.setAvoidAreas(V2NaviManager.aMapCarInfo, result);
                                // 启动路线规划
                                V2NaviManager.gotoRoutePlan(V2ActivityCustomNavi.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(e);
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // Without avoid areas no route page opens; the user stays on the
                            // detail panel.
                            ToastUtil.showSimpleToast("请求禁行区失败");
                        }
                    });
                }

                @Override
                public void onNavigateClick(Tip tip) {
                    // The start is null here even with a fix, unlike onViewRouteClick.
                    // AmapPageType.NAVI is passed, so the page type comes from these params
                    // rather than from myLocation.
                    V2NaviManager.amapNaviParams = new AmapNaviParams(
                            null, null,
                            new Poi(tip.getName(), new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), ""),
                            AmapNaviType.DRIVER,
                            AmapPageType.NAVI
                    );
                    // Same lazy creation as for the route action; whichever action runs first
                    // builds the shared truck info.
                    if (V2NaviManager.aMapCarInfo == null) {
                        V2NaviManager.aMapCarInfo = V2CarInfo.setupCompleteTruckInfo();
                    }
                    V2NaviManager.amapNaviParams.setCarInfo(V2NaviManager.aMapCarInfo);
                    // 获取避让区域
                    V2NaviRequester.requestAvoidArea(V2NaviManager.portId, new V2NaviNetCallback<List<NaviLatLng>>() {
                        @Override
                        public void onSuccess(List<List<NaviLatLng>> result) {
                            try {
                                AMapNavi aMapNavi = AMapNavi.getInstance(getApplicationContext());
                                // From here on this action is the same as the route action: it
                                // also ends in gotoRoutePlan, so it differs only in the params
                                // built above.
                                aMapNavi.setAvoidAreas(V2NaviManager.aMapCarInfo, result);
                                // 启动路线规划
                                V2NaviManager.gotoRoutePlan(V2ActivityCustomNavi.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(e);
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // Same failure handling as the route action: toast only, no
                            // navigation.
                            ToastUtil.showSimpleToast("请求禁行区失败");
                        }
                    });
                }
            };

    /**
     * POI搜索结果回调
     */
    private final V2WidgetCustomPoiSearch.OnPoiSearchResult poiSearchCallback =
            new V2WidgetCustomPoiSearch.OnPoiSearchResult() {
                @Override
                public void onResult(String input, List<Tip> result) {
                    // The input text goes along with the results so the list can show which query
                    // they belong to.
                    handlePoiSearchResult(input, result);
                }

                @Override
                public void onError(Throwable throwable) {
                    handlePoiSearchError(throwable);
                }
            };

    /**
     * 列表项点击监听器
     */
    private final RecyclerItemClickListener<Tip> listItemClickListener =
            new RecyclerItemClickListener<Tip>() {
                @Override
                public void onItemClick(Tip data, int position) {
                    // The row position is not used; selection is by Tip.
                    handleListItemClick(data);
                }
            };

    /**
     * 处理标记点击事件
     * 使用MapMarkerManager统一处理Marker点击和地图移动
     */
    private void handleMarkerClick(Marker marker) {
        // Taps that arrive before the marker manager exists are consumed and ignored.
        if (!isMarkerManagerReady) return;

        // 从Marker对象获取关联的Tip对象
        Object marker_object = marker.getObject();
        // Markers whose attached object is not a Tip are ignored, but the tap is still consumed.
        if (marker_object instanceof Tip) {
            Tip tip = (Tip) marker_object;

            // 使用MapMarkerManager的统一点击处理
            markerManager.performClickAndMoveToTip(tip);
            // 显示信息面板
            showInfoPanel(tip);
        }
    }

    /**
     * 处理地图点击事件
     * 点击地图空白区域时，返回到地点列表并设置中心点
     */
    private void handleMapClick() {
        // With no marker manager the camera stays put, but the list still shows below.
        if (isMarkerManagerReady) {
            markerManager.resetSelectedMarker();
            // 切换到全局视角并调整中心点
            markerManager.setViewMode(MapMarkerManager.VIEW_MODE_ALL_VISIBLE);
            int visibleHeight = getBottomSheetCurrentHeight();
            // The sheet height keeps the markers in the map area above the sheet; for example on a
            // 2000 px screen the markers are framed above the bottom 720 px.
            markerManager.moveCameraToShowAllMarkers(visibleHeight);
        }
        // 显示列表面板
        showListPanel();
    }

    /**
     * 处理列表项点击事件
     * 点击列表项时，显示信息面板并设置中心点
     */
    private void handleListItemClick(Tip tip) {
        // A null tip is ignored, so a list row with no data changes neither the map nor the
        // panels.
        if (!isMarkerManagerReady || tip == null) return;

        // 使用MapMarkerManager的统一点击处理
        markerManager.performClickAndMoveToTip(tip);
        // 显示信息面板
        showInfoPanel(tip);
    }

    /**
     * 处理POI搜索结果
     * 添加Marker后自动切换到全局视角并调整中心点
     */
    private void handlePoiSearchResult(String input, List<Tip> result) {
        // An empty or null result returns early, so earlier markers, the list and the visible
        // panel stay as they were.
        if (result == null || result.isEmpty()) {
            return;
        }

        // 添加Marker到地图
        if (isMarkerManagerReady) {
            // Markers are added only when the manager exists; the list is filled further down in
            // either case.
            markerManager.addMarkersForTips(result);
            // 添加标记后自动切换到全局视角
            if (markerManager.hasMarkers()) {
                // 设置为全局视角
                markerManager.setViewMode(MapMarkerManager.VIEW_MODE_ALL_VISIBLE);
                // 延迟一下再调整中心点，确保UI已更新
                bottomSheet.post(() -> {
                    // Posting to the sheet waits for the pending layout, so the camera uses the
                    // sheet's updated state.
                    int visibleHeight = getBottomSheetCurrentHeight();
                    markerManager.moveCameraToShowAllMarkers(visibleHeight);
                });
                // selectTip is a tip chosen in the search widget before the results came. The list
                // panel is shown at once below, and 100 ms later this task selects the matching
                // marker by name and switches to its detail panel. It then clears selectTip so the
                // next search does not select it again.
                if (poiSearchWidget.selectTip != null) {
                    bottomSheet.postDelayed(() -> {
                        markerManager.performClickAndMoveToTipByName(poiSearchWidget.selectTip.getName());
                        showInfoPanel(poiSearchWidget.selectTip);
                        poiSearchWidget.selectTip = null;
                    }, 100);
                }
            }
            // Logs the manager's total after the add, which may include markers kept from earlier
            // calls if the manager does not clear them.
            Log.d(TAG, "添加了 " + markerManager.getMarkerCount() + " 个Marker");

        }

        // 更新列表数据
        poiRecyclerView.setDatas(input, result);

        // 显示列表面板（默认状态）
        showListPanel();
    }

    /**
     * 处理POI搜索错误
     */
    private void handlePoiSearchError(Throwable throwable) {
        // Only logs when there is a message; the host is notified below either way.
        if (throwable != null && !TextUtil.isEmpty(throwable.getMessage())) {
            Log.e(TAG, "POI搜索错误", throwable);
        }
        // The event is sent as {"event":"onSearchError","data":{"code":-1,"message":...}}.
        if (V2NaviManager.searchCallBack != null) {
            // 返回失败
            JSONObject jsonObject = new JSONObject();
            // The host receives {"event":"onSearchError","data":{"code":-1,"message":...}}, with a
            // null message when the throwable or its message is null.
            JSONObject data = new JSONObject();
            data.put("code", -1);
            data.put("message", throwable != null ? throwable.getMessage() : null);
            jsonObject.put("event", "onSearchError");
            jsonObject.put("data", data);
            V2NaviManager.searchCallBack.invoke(jsonObject);
        }
    }

    /**
     * 清空POI搜索结果
     */
    private void clearPoiResults() {
        // 清除所有标记
        if (isMarkerManagerReady) {
            // Skipped when the map never became ready; the list and panels are reset anyway.
            markerManager.clearAllMarkers();
        }

        // 清空列表
        poiRecyclerView.setDatas(null, null);

        // 隐藏底部面板并回到初始状态
        bottomSheet.setVisibility(View.GONE);
        // Both panels are hidden, matching the state initViews sets up, so only a new search shows
        // them again.
        v2WidgetPoiInfoPanel.setVisibility(View.GONE);
        currentViewState = STATE_LIST_VISIBLE;
        currentSelectedTip = null;
    }

    /**
     * 显示底部信息面板
     */
    private void showInfoPanel(Tip tip) {
        // A null tip leaves the current panel and state unchanged.
        if (tip == null) return;

        currentSelectedTip = tip;
        currentViewState = STATE_INFO_VISIBLE;
        v2WidgetPoiInfoPanel.setTip(tip);

        // 显示信息面板，隐藏列表面板
        v2WidgetPoiInfoPanel.setVisibility(View.VISIBLE);
        // The detail panel and the list sheet never show together: showing one hides the other.
        bottomSheet.setVisibility(View.GONE);
    }

    /**
     * 显示底部列表面板
     */
    private void showListPanel() {
        // Called after every non-empty search and every tap on empty map, so it also clears any
        // selection.
        currentViewState = STATE_LIST_VISIBLE;
        currentSelectedTip = null;

        // 显示列表面板，隐藏信息面板
        bottomSheet.setVisibility(View.VISIBLE);
        v2WidgetPoiInfoPanel.setVisibility(View.GONE);
    }

    /**
     * 隐藏底部面板
     */
    private void hideInfoPanel() {
        // Does nothing unless the detail panel is showing; it then returns to the list and clears
        // the selected marker.
        if (currentViewState == STATE_INFO_VISIBLE) {
            showListPanel();

            // 重置Marker状态
            if (isMarkerManagerReady) {
                markerManager.resetSelectedMarker();
            }
        }
    }

    /**
     * 在列表中高亮显示POI
     */
    private void highlightPoiInList(Tip tip) {
    }

    /**
     * 释放资源
     * 清理所有资源和引用
     */
    private void releaseResources() {
        Log.d(TAG, "释放资源");

        // 1. 清理Marker管理器（释放所有Marker资源）
        if (markerManager != null) {
            // Released first and set to null, so a later marker callback cannot reach a released
            // manager.
            markerManager.release();
            markerManager = null;
        }

        // 2. 移除Bottom Sheet监听
        if (bottomSheetBehavior != null) {
            // Removes the callback that setupBottomSheet added.
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        }

        // 3. 清理搜索控件监听器
        if (poiSearchWidget != null) {
            // Only the clear and search-result listeners are removed here; the other widget
            // listeners stay set.
            poiSearchWidget.setOnDelBigClickListener(null);
            poiSearchWidget.setOnPoiSearchResult(null);
        }

        // 4. 清理地图相关资源
        if (aMap != null) {
            // Listeners are removed before location is turned off, so no callback reaches this
            // activity during teardown.
            aMap.setOnMarkerClickListener(null);
            aMap.setOnMapClickListener(null);
            aMap.setOnMyLocationChangeListener(null);
            try {
                // Turning location off can throw SecurityException like turning it on; only a log
                // is written and teardown continues.
                aMap.setMyLocationEnabled(false);
            } catch (SecurityException e) {
                Log.e(TAG, "关闭定位失败", e);
            }
        }

        // 5. 销毁地图视图
        if (mapView != null) {
            // Setting mapView to null after onDestroy is what a pending delayed box-drawer task
            // checks, so a task that fires later creates no drawer.
            mapView.onDestroy();
            mapView = null;
        }

        // 6. 清理数据引用
        aMap = null;

        // 7. 清理状态标志
        isMapReady = false;
        // Clearing these flags makes later map or list callbacks skip all marker work.
        isMarkerManagerReady = false;

        // 8. 清理箱区绘制管理器
        if (boxAreaDrawer != null) {
            // The drawer is released last but the field is not nulled. A delayed init posted
            // before destroy finds mapView nulled and creates none.
            boxAreaDrawer.release();
        }
    }
}
