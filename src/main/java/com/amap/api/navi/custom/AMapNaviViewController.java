/*
 * Runs a custom navigation screen inside a host FrameLayout: the map view is child 0 and the
 * current page view (navigation, route planning or search) is added at child 1. A fixed array of
 * PageEntry records works as a page stack; pushPage, openPage and popPage change it, and each goes
 * through switchPage. switchPage turns voice, device location updates, orientation, the
 * my-location marker and map overlays on or off for the new page type. The controller listens to
 * the navigator, the location client, parallel-road and time-tick events and to map callbacks from
 * NaviMapView, and forwards many navigator events only while the navigation page is current. View
 * options are copied into one shared NaviUiState object, which is handed to every page and to the
 * lazy view holder.
 */
package com.amap.api.navi.custom;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.amap.api.col._3nsl.fb;
import com.amap.api.col._3nsl.fz;
import com.amap.api.col._3nsl.hb;
import com.amap.api.col._3nsl.hc;
import com.amap.api.col._3nsl.hf;
import com.amap.api.col._3nsl.hi;
import com.amap.api.col._3nsl.hj;
import com.amap.api.col._3nsl.hk;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.R;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import com.autonavi.ae.maps.CoreRouteDashedLineColor;
import com.autonavi.ae.maps.CoreRoutePassLineColor;
import com.autonavi.ae.maps.CoreRouteTrafficStatusColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义导航页框架
 *
 * <p>该类负责管理页面框架，实现页面堆栈逻辑</p>
 */
public final class AMapNaviViewController extends SimpleNaviListener
        implements AMapLocationListener, ParallelRoadListener, NaviViewContract, AbstractNaviView.OnViewChangeListener,
        TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
    /**
     * 地图中心点X
     */
    public static  double DEFAULT_ANCHOR_X = 0.5;
    /**
     * 地图中心点Y
     */
    public static  double DEFAULT_ANCHOR_Y = 0.75;
    /**
     * Context taken from the container; when the container's context is an hi, that object's
     * getBaseContext() is used instead.
     */
    private Context context;
    private Resources resources;
    /**
     * Package-visible options object. getViewOptions and isAutoChangeZoom replace it with defaults
     * when null, and setViewOptions ignores a null argument, so on those paths it stays non-null.
     */
    AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private FrameLayout container;
    /**
     * Added at container index 0 in onCreate, below the page view at index 1. onDestroy sets it to
     * null, which is why most public methods check it first.
     */
    private NaviMapView mapView;

    /**
     * Built by ensureNaviPage and destroyed when switchPage moves to a route or search page or
     * when onDestroy runs, so each return to navigation builds a fresh one.
     */
    private DriveNaviView driveNaviView;
    /**
     * ViewControllerCallback built around this controller in the constructor and given to every
     * page and to the lazy view holder, so page actions come back here.
     */
    NaviViewCallback viewCallback;
    /**
     * Holds externally supplied widgets (lane, direction, traffic, next turn, zoom, overview,
     * progress bar). It gets the same uiState, lane info, camera changes, night mode and
     * end-of-navigation events as the pages.
     */
    private LazyViewHolder lazyViewHolder;
    private SearchPageView searchPageView;
    private RouteView routeView;
    private AMapLocationClient locationClient;
    /**
     * Most recent fix with error code 0 from the location client; showMyLocation recentres on it.
     */
    private AMapLocation lastLocation;
    /**
     * Static, so every controller shares one value. It is seeded from the stored "key_city_code"
     * entry, and it is updated and stored again when a fix reports a different non-empty city
     * code.
     */
    public static String currentCityCode;
    private Marker myLocationMarker;


    /**
     * Number of used slots in pageStack, counted from index 0. The visible page's entry sits at
     * pageCount - 1, and refreshView resets the count to 0 when the layout is hidden.
     */
    int pageCount = 0;//当前页面堆栈数量
    /**
     * Last value passed to setShowMode. applyPageOverlays and onStartNavi reapply it on the
     * navigation page, while displayOverview, recoverLockMode and the overview button change the
     * map without touching it.
     */
    int mapShowMode = SHOWMODE_CAR;
    AMapCarInfo carInfo = null;
    /**
     * Lets pushPage run only once. refreshView clears it when the layout is hidden, so a later
     * visible refresh pushes a first page again.
     */
    private boolean pageLaunched = false;
    private Activity activity;
    private boolean landscape = false;
    /**
     * Orientation the activity had requested when onCreate ran. switchPage restores it on the
     * navigation page after route and search pages have forced portrait.
     */
    private int originalOrientation;
    private AMapNaviViewListener viewListener;
    private IInputTipsListener inputTipsListener;
    /**
     * Last map view size seen by onLayout, zero until the first layout. It is passed on to the
     * size-change and padding calls.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Bundle given to onCreate, reused as the argument of every pushPage call, including the one
     * made from refreshView.
     */
    private Bundle savedState;
    private AMap.OnMapLoadedListener mapLoadedListener = null;
    private AMap.OnCameraChangeListener cameraChangeListener;
    private AMap.OnMapTouchListener mapTouchListener;
    /**
     * Wanted car icon visibility. It is stored even when it can't be applied yet, and
     * applyPageOverlays and onStartNavi apply it again.
     */
    private boolean carOverlayVisible = true;
    private AMap.OnMarkerClickListener markerClickListener;
    private AMap.OnPolylineClickListener polylineClickListener;
    /**
     * Restricted-area outlines drawn on the route page. The list is created on the first query and
     * emptied by clearRestrictAreas when navigation starts or a new route is selected.
     */
    private List<Polygon> restrictAreaPolygons = null;
    /**
     * Accuracy circle and its halo, drawn together with myLocationMarker. Both are created on the
     * first call to addMyLocationMarker that finds a map, and both are removed in
     * releaseResources.
     */
    private Circle locationCircle;
    private Circle locationHaloCircle;
    /**
     * Marker icon decoded once for myLocationMarker and recycled in releaseResources.
     */
    private Bitmap locationBitmap;

    /**
     * Car anchor on the map as a fraction of view width and height, recomputed by updateMapAnchor;
     * 0.5 and 0.75 put it centred across and three quarters of the way down.
     */
    private double mapCenterX = DEFAULT_ANCHOR_X;
    private double mapCenterY = DEFAULT_ANCHOR_Y;
    /**
     * Strategy sent with drive route requests. It starts at ROUTING_STRATEGY and is replaced by
     * setViewOptions and onStrategyChanged.
     */
    private int routeStrategy = ROUTING_STRATEGY;
    private boolean markersVisible = true;
    /**
     * True only while a cross image is shown and the options allow eyrie cross display;
     * updateMapAnchor moves the anchor for it.
     */
    private boolean crossImageShown = false;
    /**
     * Navigator engine type, read once in the constructor. calculateRoute takes the drive branch
     * for 0, the ride branch for 2 and the walk branch for 1, and requests nothing for any other
     * value.
     */
    private int engineType;

    /**
     * 导航UI页类型
     */
    private static final class PageType {
        /**
         * Holder of constants only; no instance is ever made.
         */
        private PageType() {
        }

        /**
         * Value of currentPageType before the first page switch.
         */
        public static final int UNKNOW = 0;
        /**
         * 导航页
         */
        public static final int NAVI = 1;
        /**
         * 路线规划页
         */
        public static final int ROUTE = 2;
        /**
         * 搜索页
         */
        public static final int SEARCH = 3;
    }

    /**
     * 全局视角
     */
    private static final int SHOWMODE_OVERVIEW = 2;
    /**
     * 锁车视角
     */
    private static final int SHOWMODE_CAR = 1;
    /**
     * 车头向上
     */
    private static final int NAVI_MODE_CAR_UP = 0;
    /**
     * 正北向上
     */
    private static final int NAVI_MODE_NORTH_UP = 1;

    /**
     * Default strategy until the options or the user choose another.
     */
    private static final int ROUTING_STRATEGY = 10;
    /**
     * Page kind. onCreate may set it, pushPage uses it to choose navigation or route as the first
     * page, and switchPage updates it on navigation and route entries. onNaviCancel reports only
     * while it is NAVI.
     */
    private AmapPageType pageType = AmapPageType.NAVI;
    /**
     * PageType of the page on screen. Event handlers check it to drop navigation events while
     * another page is showing.
     */
    private int currentPageType = PageType.UNKNOW;
    /**
     * Set by onResume and cleared by onPause; refreshView does nothing while it is false. It is
     * volatile, so a write is seen by reads on other threads.
     */
    private volatile boolean resumed = false;
    /**
     * Route points read from a saved bundle and from the current location; calculateRoute builds
     * its request from the same object.
     */
    private fb naviPoiState = new fb();
    /**
     * Type value from the most recent onStartNavi received while the navigation page was current.
     */
    int naviStartType = 1;
    /**
     * Makes onDestroy run its teardown at most once.
     */
    private volatile boolean destroyed = false;
    /**
     * Page stack of eight fixed slots; only slots below pageCount hold live entries.
     */
    PageEntry[] pageStack = new PageEntry[8];
    /**
     * One stack record: a page type plus the bundle given to that page. popPage swaps in a new
     * bundle before it shows the entry again.
     */
    private final class PageEntry {
        public int pageType;
        public Bundle pageBundle;

        PageEntry(int type, Bundle bundle) {
            pageType = type;
            pageBundle = bundle;
        }
    }
    /**
     * 获取视图配置对象
     *
     * <p>返回当前使用的AMapNaviViewOptions配置对象</p>
     *
     * @return 配置对象
     */
    public AMapNaviViewOptions getViewOptions() {
        // Recreated with defaults when null, so callers always get an object.
        if (viewOptions == null) {
            viewOptions = new AMapNaviViewOptions();
        }
        return viewOptions;
    }

    /**
     * Shared UI state. The same instance goes to every page and to the lazy holder, so a field
     * changed here is seen everywhere once setUiState is called.
     */
    NaviUiState uiState = new NaviUiState();
    /**
     * Starts as car-up; setNaviMode and applyPageOverlays change it.
     */
    private int naviMode = NAVI_MODE_CAR_UP;
    /**
     * Set by onArriveEnd and cleared by onStartNavi; isArrived reports it.
     */
    private boolean arrived = false;
    /**
     * Runs posted work on the main thread. onDestroy drops pending runnables, so none of them
     * touch released views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造方法
     *
     * @param container 容器
     */
    public AMapNaviViewController(FrameLayout container) {
        // Everything below runs in one try, so an exception leaves later fields unset (for example
        // mapView stays null); later methods check for null or catch the failure.
        try {
            if (container.getContext() instanceof hi) {
                this.context = ((hi) container.getContext()).getBaseContext();
            } else {
                this.context = container.getContext();
            }

            this.container = container;
            this.resources = hk.b(context);
            // Read once here; calculateRoute later uses this copy and does not ask the navigator
            // again.
            engineType = getAMapNavi().getEngineType();
            currentCityCode = fz.b(context, "key_city_code", null);
            // Built before any page exists, so every page gets a non-null callback.
            viewCallback = new ViewControllerCallback(this);
            initLocationSDK();
            // Registers for navigation and parallel-road events; onDestroy removes both
            // registrations.
            getAMapNavi().addAMapNaviListener(this);
            getAMapNavi().addParallelRoadListener(this);

            // The map view is given this controller, so camera, marker, polyline, touch and
            // map-loaded callbacks arrive here and are passed on to the pages and the host
            // listeners.
            mapView = new NaviMapView(context, this);
            mapView.setOnViewChangeListener(this);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "<init>");
        }
    }

    private AMapNavi getAMapNavi() {
        AMapNavi aMapNavi = null;
        try {
            aMapNavi = AMapNavi.getInstance(context);
        } catch (AMapException e) {
            hf.a(e, "AMapNaviViewController", "getAMapNavi");
        }
        return aMapNavi;
    }

    /**
     * 创建导航页面
     *
     * <p>创建导航过程中的每一个组件，并且设置相应的样式</p>
     *
     * @param savedInstanceState
     */
    public void createView(Bundle savedInstanceState) {
        // Same as onCreate with no activity and the navigation page type.
        onCreate(savedInstanceState, null, AmapPageType.NAVI);
    }

    /**
     * 生命周期函数
     *
     * <p>在Activity或者Fragment对应的生命周期方法中调用</p>
     */
    public void onCreate(Bundle savedInstanceState, Activity activity, AmapPageType pageType) {
        try {
            if (!hk.b) {
                hk.b(context, R.style.AMapNavTheme);
            }
            // Without an activity argument the activity comes from hf.c(context). Its requested
            // orientation is saved next so it can be restored later.
            if (activity != null) {
                this.activity = activity;
            } else {
                this.activity = hf.c(context);
            }
            originalOrientation = this.activity.getRequestedOrientation();
            // A null page type keeps the current one, which is NAVI by default.
            if (pageType != null) {
                this.pageType = pageType;
            }
            if (savedInstanceState != null) {
                savedState = savedInstanceState;
                // A saved "car_info" replaces the current car info. When uiState holds the
                // motorcycle navi type, car type "11" is forced whether or not the bundle had car
                // info.
                AMapCarInfo carInfo = savedInstanceState.getParcelable("car_info");
                if (carInfo != null) {
                    this.carInfo = carInfo;
                }
                if (uiState.naviType == AmapNaviType.MOTORCYCLE) {
                    if (this.carInfo == null) {
                        this.carInfo = new AMapCarInfo();
                    }
                    this.carInfo.setCarType("11");
                }
                // Route points are read from the bundle only when state is being restored.
                readRoutePois(savedInstanceState);
            }
            mapView.onCreate(savedInstanceState);
            setNaviMode(naviMode);
            // Index 0 keeps the map under the page view, which switchPage always adds at index 1.
            container.addView(mapView, 0);
            // Time ticks drive onTimeUpdate; onDestroy unregisters this callback.
            TimeChangeBroadcastReceiver.getInstance().addOnTimeChangeCallBack(context, this);
            // The holder and the route view are created once and kept across page switches.
            if (lazyViewHolder == null) {
                lazyViewHolder = new LazyViewHolder();
                lazyViewHolder.setViewCallback(viewCallback);
            }

            if (routeView == null) {
                routeView = new RouteView(context);
                routeView.setViewCallback(viewCallback);
            }
            // With the layout hidden no page is pushed; refreshView then treats the bare map as
            // the navigation page.
            if (this.viewOptions.isLayoutVisible()) {
                pushPage(savedState);
            }

        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onCreate");
        }
    }

    /**
     * Pushes the first page. After one run, calls return at once until refreshView clears
     * pageLaunched. The entry is NAVI unless pageType is something else, in which case a ROUTE
     * entry is used. Example: pageType ROUTE with pageCount 0 shows the route page, stores it in
     * slot 0 and leaves pageCount at 1.
     */
    private void pushPage(Bundle bundle) {
        if (pageLaunched) {
            return;
        }
        pageLaunched = true;
        PageEntry entry = new PageEntry(PageType.NAVI, bundle);
        if (this.pageType != AmapPageType.NAVI) {
            entry = new PageEntry(PageType.ROUTE, bundle);
        }
        // The switch runs before the entry is stored, so code inside switchPage still sees the old
        // pageCount.
        switchPage(entry);
        pageStack[pageCount++] = entry;
    }

    /**
     * Reads "start_poi", "end_poi" and "ways" from a bundle. A start or end point for which hf.a
     * returns false becomes null. Only the first three via points are checked one by one, and an
     * accepted point with an empty name gets a default label. Example: a "ways" list of two
     * accepted points fills the first two via slots and leaves the third null.
     */
    private void readRoutePois(Bundle bundle) {
        NaviPoi startPoi = bundle.getParcelable("start_poi");
        NaviPoi endPoi = bundle.getParcelable("end_poi");
        ArrayList<NaviPoi> viaPoiList = bundle.getParcelableArrayList("ways");
        NaviPoi wayPoi1 = null;
        NaviPoi wayPoi2 = null;
        NaviPoi wayPoi3 = null;

        if (!hf.a(startPoi)) {
            startPoi = null;
        }

        if (!hf.a(endPoi)) {
            endPoi = null;
        }

        // Each index is checked against the list size, so a short or null list leaves the
        // remaining slots null.
        if (viaPoiList != null && viaPoiList.size() > 0 && hf.a(viaPoiList.get(0))) {
            wayPoi1 = viaPoiList.get(0);
            if (TextUtils.isEmpty(wayPoi1.getName())) {
                wayPoi1.setName("途经点1");
            }
        }
        if (viaPoiList != null && viaPoiList.size() > 1 && hf.a(viaPoiList.get(1))) {
            wayPoi2 = viaPoiList.get(1);
            if (TextUtils.isEmpty(wayPoi2.getName())) {
                wayPoi2.setName("途经点2");
            }
        }

        if (viaPoiList != null && viaPoiList.size() > 2 && hf.a(viaPoiList.get(2))) {
            wayPoi3 = viaPoiList.get(2);
            if (TextUtils.isEmpty(wayPoi3.getName())) {
                wayPoi3.setName("途经点3");
            }
        }

        if (null != startPoi && TextUtils.isEmpty(startPoi.getName())) {
            startPoi.setName("起点");
        }

        if (null != endPoi && TextUtils.isEmpty(endPoi.getName())) {
            endPoi.setName("终点");
        }

        // Calls go in this order: end, start, via points 1 to 3, then the whole list, which is not
        // checked.
        naviPoiState.f(endPoi);
        naviPoiState.b(startPoi);
        naviPoiState.c(wayPoi1);
        naviPoiState.d(wayPoi2);
        naviPoiState.e(wayPoi3);
        naviPoiState.a(viaPoiList);
    }

    /**
     * 生命周期函数
     *
     * <p>在Activity或者Fragment对应的生命周期方法中调用</p>
     */
    public void onResume() {
        // resumed must be true before refreshView runs, because refreshView otherwise returns at
        // once.
        try {
            resumed = true;
            if (mapView != null) {
                mapView.onResume();
            }
            refreshView();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onResume");
        }
    }

    /**
     * 生命周期函数
     *
     * <p>在Activity或者Fragment对应的生命周期方法中调用</p>
     */
    public void onPause() {
        try {
            // Only clears the flag and pauses the map; the page views stay in place.
            resumed = false;
            if (mapView != null) {
                mapView.onPause();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onPause");
        }

    }

    /**
     * 生命周期函数
     *
     * <p>在Activity或者Fragment对应的生命周期方法中调用</p>
     */
    public void onDestroy() {
        // Teardown order: pending main-thread work is dropped first, then location and marker
        // resources, the container children, the time callback, the map, the pages and the holder,
        // and last the navigator listeners and keep-screen-on.
        try {
            if (destroyed) {
                return;
            }
            destroyed = true;
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            releaseResources();
            container.removeAllViews();
            TimeChangeBroadcastReceiver.getInstance().removeOnTimeChangeCallBack(context, this);
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
            if (driveNaviView != null) {
                // The drive and route pages lose their callback before they are destroyed.
                driveNaviView.setViewCallback(null);
                driveNaviView.destroy();
                driveNaviView = null;
            }
            if (routeView != null) {
                routeView.setViewCallback(null);
                routeView.destroy();
                routeView = null;
            }

            if (null != lazyViewHolder) {
                lazyViewHolder.destroy();
                lazyViewHolder = null;
            }
            if (null != activity) {
                activity = null;
            }
            hk.a();
            getAMapNavi().removeAMapNaviListener(this);
            getAMapNavi().removeParallelRoadListener(this);
            container.setKeepScreenOn(false);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onDestroy");
        }
    }

    /**
     * 生命周期函数
     *
     * <p>在Activity或者Fragment对应的生命周期方法中调用</p>
     */
    public void onSaveInstanceState(Bundle bundle) {
        // Only the map view writes into the bundle.
        try {
            if (mapView != null) {
                mapView.onSaveInstanceState(bundle);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onSaveInstanceState");
        }
    }

    /**
     * Reads the orientation again and passes it to the map and the navigation page. Layout size is
     * not recomputed here; onLayout does that when the map size changes.
     */
    public void onConfigurationChanged() {
        try {
            landscape = isOrientationLandscape();
            mapView.setLandscape(landscape);
            if (driveNaviView != null) {
                driveNaviView.setLandscape(landscape);
                driveNaviView.onConfigurationChanged();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onConfigurationChanged");
        }
    }

    /**
     * Shows the page for an entry. Leaving navigation for route planning reports that speaking
     * stopped. On navigation, restrict polygons are cleared, location updates stop, speech starts
     * unless the broadcast mode is 3, the marker is hidden and the original orientation is
     * restored. On route or search, location updates start, navigation and speech stop, the marker
     * is shown, portrait is forced and the drive page is destroyed. The new view goes in at index
     * 1, so callers remove the old child first.
     */
    private void switchPage(PageEntry entry) {
        if (currentPageType == PageType.NAVI && entry.pageType == PageType.ROUTE) {
            if (null != viewListener) {
                viewListener.onStopSpeaking();
            }
        }
        // Set before anything below, because applyPageOverlays, updateMapStyle and
        // checkDayAndNight read the new type.
        currentPageType = entry.pageType;
        if (currentPageType == PageType.NAVI) {
            clearRestrictAreas();
            stopLocating();
            // Mode 3 is the value onStopSpeaking stores and applyViewOptions treats as muted, so a
            // muted user stays silent when the navigation page is shown again.
            if (3 != uiState.broadcastMode) {
                getAMapNavi().startSpeak();
            } else {
                if (null != viewListener) {
                    viewListener.onStopSpeaking();
                }
            }
            setMyLocationVisible(false);
            // Restored unless the saved value equals Integer.MAX_VALUE.
            if (activity != null && originalOrientation != Integer.MAX_VALUE) {
                activity.setRequestedOrientation(originalOrientation);
            }
        } else {
            startLocating();
            getAMapNavi().stopNavi();
            getAMapNavi().stopSpeak();
            setMyLocationVisible(true);
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Destroyed here so that navigation always gets a new drive page.
            if (driveNaviView != null) {
                driveNaviView.destroy();
                driveNaviView = null;
            }
        }
        NaviPage currentPageView = null;
        switch (entry.pageType) {
            case PageType.NAVI:
                currentPageView = ensureNaviPage();
                break;
            case PageType.ROUTE:
                if (routeView == null) {
                    routeView = new RouteView(context);
                    routeView.setViewCallback(viewCallback);
                }
                pageType = AmapPageType.ROUTE;
                // A null bundle becomes an empty one. The current strategy is written into it
                // under "strategy", so a non-null bundle held by the entry is changed too.
                Bundle args = null;
                if (entry.pageBundle == null) {
                    args = new Bundle();
                } else {
                    args = entry.pageBundle;
                }
                args.putInt("strategy", uiState.routeStrategy);
                routeView.setArguments(args);

                container.addView(routeView, 1);
                currentPageView = routeView;
                if (viewListener != null) {
                    viewListener.onViewTypeChanged(AmapPageType.ROUTE);
                }
                break;
            case PageType.SEARCH:
                // Built on first use; inputTipsListener is applied only at that moment.
                if (searchPageView == null) {
                    searchPageView = new SearchPageView(context);
                    searchPageView.setViewCallback(viewCallback);
                    if (null != inputTipsListener) {
                        searchPageView.setInputTipsListener(inputTipsListener);
                    }
                }
                container.addView(searchPageView, 1);
                // Arguments are set after the view is attached, and then the search UI is shown.
                searchPageView.setArguments(entry.pageBundle);
                searchPageView.showSearch();
                currentPageView = searchPageView;
                break;
        }
        // Overlays and map style follow the new page type; for a search page both return early or
        // do nothing.
        applyPageOverlays(currentPageType);
        updateMapStyle();
        if (currentPageView != null) {
            currentPageView.setUiState(uiState);
        }
        if (lazyViewHolder != null) {
            lazyViewHolder.setUiState(uiState);
        }
    }

    /**
     * Creates the drive page if needed, marks pageType as NAVI, reads the orientation, prepares
     * the page, attaches it at index 1 and reports the view type.
     */
    private NaviPage ensureNaviPage() {
        if (driveNaviView == null) {
            driveNaviView = new DriveNaviView(context);
            driveNaviView.setViewCallback(viewCallback);
        }
        pageType = AmapPageType.NAVI;
        landscape = isOrientationLandscape();
        driveNaviView.setLandscape(landscape);
        driveNaviView.preparePage();
        container.addView(driveNaviView, 1);
        NaviPage page = driveNaviView;
        if (null != viewListener) {
            viewListener.onViewTypeChanged(AmapPageType.NAVI);
        }
        // Route overlays drawn for the planning screen are cleared when navigation starts.
        mapView.clearRouteOverlays();
        return page;
    }

    /**
     * Drops the top entry and shows the one below it. Example: pageCount 3 becomes 2, and
     * pageStack[1] is shown with the new bundle in place of its old one. With one entry or none,
     * nothing changes and false is returned; an exception also gives false.
     */
    private boolean popPage(Bundle bundle) {
        try {
            if (pageCount <= 1) {
                return false;
            }
            PageEntry entry = pageStack[--pageCount - 1];
            entry.pageBundle = bundle;
            // Removes the old page view so switchPage can add the new one at index 1.
            if (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }
            switchPage(entry);
            return true;
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "backView");
            return false;
        }
    }

    /**
     * 关闭页面
     *
     * <p>关闭当前UI，如果没有打开其他UI，则会退出自定义导航页</p>
     *
     * @param bundle 附加数据
     */
    public void closeView(Bundle bundle) {
        // When nothing is left to pop, the host is asked to exit.
        try {
            if (!popPage(bundle)) {
                if (viewListener != null) {
                    viewListener.onAMapNaviViewExit();
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "closeView");
        }
    }

    /**
     * 监听拦截back键
     *
     * <p>对应Activity的onBackPressed事件或者Fragment的key up事件。当有子页面时，该方法通知控制器
     * 关闭当前子页面，当没有子页面时，该方法通知控制器退出自定义导航页。</p>
     *
     * @return true表示导航页已经退出
     */
    public boolean onBackPressed() {
        // Asks the top page whether back closes it. A return of true means the whole view exits:
        // with an empty stack, when the last page closes, or after an exception. A return of false
        // means the page handled back itself or a lower page is now shown.
        try {
            boolean pageExited = false;
            if (pageCount <= 0) {
                if (viewListener != null) {
                    viewListener.onAMapNaviViewExit();
                }
                return true;
            }
            // Reads the top entry without removing it; popPage removes it only if the page agrees
            // to close.
            PageEntry entry = pageStack[pageCount - 1];
            switch (entry.pageType) {
                case PageType.NAVI:
                    if (driveNaviView != null) {
                        pageExited = driveNaviView.onBackPressed();
                    }
                    break;
                case PageType.ROUTE:
                    if (routeView != null) {
                        pageExited = routeView.onBackPressed();
                    }
                    break;
                case PageType.SEARCH:
                    if (searchPageView != null) {
                        pageExited = searchPageView.onBackPressed();
                    }
                    break;
            }
            if (pageExited) {
                // popPage drops the top entry and shows the one below. With pageCount 1 it returns
                // false and the view exits.
                if (!popPage(null)) {
                    if (viewListener != null) {
                        viewListener.onAMapNaviViewExit();
                    }
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onBackPressed");
            return true;
        }
    }

    /**
     * 获取当前页面类型
     *
     * <p>1 导航页，2 路线规划页，3 搜索页</p>
     *
     * @return 当前页面类型
     */
    public int getCurrentPageType() {
        // 0 before the first switch; while the layout is hidden, refreshView sets it to 1.
        return currentPageType;
    }

    /**
     * 设置 {@link AMapNaviViewOptions} 配置项，用以设置 UI {@link com.amap.api.navi.AMapNaviView}界面的布局。
     *
     * @param viewOptions
     */
    public void setViewOptions(AMapNaviViewOptions viewOptions) {
        // A null argument keeps the current options, but all of them are applied again. Order:
        // strategy, map view options, motorcycle car type "11", uiState, overlay icons and
        // colours, refresh, then keep-screen-on from the navigator setting.
        try {
            if (null != viewOptions) {
                this.viewOptions = viewOptions;
            }
            routeStrategy = this.viewOptions.getRouteStrategy();
            if (null != mapView) {
                mapView.setViewOptions(viewOptions);
            }
            if (this.viewOptions.getAMapNaviType() == AmapNaviType.MOTORCYCLE) {
                if (carInfo == null) {
                    carInfo = new AMapCarInfo();
                }
                carInfo.setCarType("11");
            }
            applyViewOptions();
            applyOverlayOptions();
            refreshView();
            container.setKeepScreenOn(getAMapNavi().getNaviSetting().isScreenAlwaysBright());
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setViewOptions");
        }
    }

    /**
     * Copies option values into uiState and passes it to the current page and the lazy holder.
     * Broadcast mode 3 sets broadcastMuted, and other modes leave that flag as it was. Voice
     * settings reach the navigator only when voice assist is enabled, and a CUSTOM map style
     * leaves uiState.mapStyle unchanged.
     */
    private void applyViewOptions() {
        if (null == uiState) {
            uiState = new NaviUiState();
        }
        if (viewOptions != null) {
            this.uiState.showRouteStrategyPanel = this.viewOptions.isShowRouteStrategyPreferencePanel();
            this.uiState.settingMenuEnabled = this.viewOptions.isSettingMenuEnabled();
            this.uiState.showSettingsPanel = this.viewOptions.isShowSettingsPanel();
            this.uiState.routeListButtonShow = this.viewOptions.isRouteListButtonShow();
            this.uiState.trafficLayerEnabled = this.viewOptions.isTrafficLayerEnabled();
            int broadcastMode = getAMapNavi().getBroadcastMode();
            if (broadcastMode == 3) {
                uiState.broadcastMuted = true;
            }
            uiState.broadcastMode = broadcastMode;
            AMapNaviViewOptions.VoiceAssistSettings voiceAssistSettings = this.viewOptions.getVoiceAssistSettings();
            if (voiceAssistSettings != null) {
                this.uiState.voiceAssistEnabled = voiceAssistSettings.isEnabled();
                this.uiState.listenToVoiceDuringCall = voiceAssistSettings.isListenToVoiceDuringCall();
                this.uiState.controlMusicVolumeMode = voiceAssistSettings.getControlMusicVolumeMode();
                if (voiceAssistSettings.isEnabled()) {
                    getAMapNavi().setListenToVoiceDuringCall(uiState.listenToVoiceDuringCall);
                    getAMapNavi().setControlMusicVolumeMode(uiState.controlMusicVolumeMode);
                }
            }
            MapStyle mapStyle = this.viewOptions.getMapStyle();
            if (mapStyle != MapStyle.CUSTOM) {
                this.uiState.mapStyle = mapStyle;
            }
            this.uiState.trafficLine = this.viewOptions.isTrafficLine();
            uiState.eagleMapAvailable = isEagleMapAvailable();
            // The eagle map is visible only when it is available and the options ask for it.
            uiState.eagleMapVisible = isEagleMapAvailable() && this.viewOptions.isEagleMapVisible();
            uiState.showNaviPopTips = this.viewOptions.isShowNaviPopTips();
            uiState.routeStrategy = routeStrategy;

            this.uiState.compassEnabled = this.viewOptions.isCompassEnabled();
            this.uiState.secondActionVisible = this.viewOptions.isSecondActionVisible();
            uiState.naviType = this.viewOptions.getAMapNaviType();
            uiState.laneInfoShow = this.viewOptions.isLaneInfoShow();
            this.uiState.naviMode = this.viewOptions.getNaviMode();
            this.uiState.autoChangeZoom = this.viewOptions.isAutoChangeZoom();
            // Sends the mode from the options through setNaviMode, which updates the map and the
            // anchor when it differs from the current mode.
            setNaviMode(uiState.naviMode);
        }

        NaviPage page = getCurrentNaviPage();
        if (page != null) {
            page.setUiState(uiState);
        }
        if (lazyViewHolder != null) {
            lazyViewHolder.setUiState(uiState);
        }
    }


    /**
     * Replaces the visible page: the old view at index 1 is removed, the new page is shown and a
     * new entry is pushed. Example: on the route page with pageCount 1, starting navigation stores
     * the navigation entry in slot 1 and leaves pageCount at 2, so a back press that closes
     * navigation returns to route planning.
     */
    private void openPage(int pageType, Bundle bundle) {
        if (pageStack != null && pageStack.length != 0) {
            if (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }
            PageEntry entry = new PageEntry(pageType, bundle);
            switchPage(entry);
            currentPageType = pageType;
            // The stored entry is a new object holding the caller's bundle reference; when that
            // was null, the empty bundle switchPage made is not kept.
            pageStack[pageCount++] = new PageEntry(pageType, bundle);
        }
    }

    @Override
    public void onInnerNaviInfoUpdate(InnerNaviInfo naviinfo) {
        try {
            if (driveNaviView != null) {
                driveNaviView.updateInnerNaviInfo(naviinfo);
            }
            if (lazyViewHolder != null) {
                lazyViewHolder.updateInnerNaviInfo(naviinfo);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onInnerNaviInfoUpdate");
        }
    }

    /**
     * Does nothing until resumed. With the layout hidden, the page view is removed, the stack is
     * reset, the logo is placed at (10, 8) and the page type is set to navigation so overlays
     * still apply; with auto-draw on, the routes are redrawn and fitted to the view. With the
     * layout visible, pushPage is called, and it acts only the first time. In both cases the map
     * gets its current size, then the anchor, the layout and the map style are refreshed.
     */
    private void refreshView() {
        if (!resumed) {
            return;
        }
        if (!this.viewOptions.isLayoutVisible()) {
            if (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }
            pageLaunched = false;
            pageCount = 0;
            updateLogoPosition(10, 8);
            currentPageType = PageType.NAVI;
            if (this.viewOptions.isAutoDrawRoute()) {
                if (null != this.mapView) {
                    mapView.refreshRoutePaths();
                    updateMapViewPadding(null);
                }
            }
            applyPageOverlays(currentPageType);
        } else {
            pushPage(savedState);
        }
        if (null != mapView) {
            mapView.onViewSizeChanged(isOrientationLandscape(), viewWidth, viewHeight);
        }
        updateMapAnchor();
        if (getCurrentNaviPage() != null) {
            getCurrentNaviPage().refreshLayout();
        }
        updateMapStyle();
    }

    @Override
    public void onStartNavi(int type) {
        try {
            // Cleared before the page check, so a start while another page is showing also resets
            // arrival.
            arrived = false;
            if (currentPageType != PageType.NAVI) {
                return;
            }
            naviStartType = type;
            mapView.setViewOptions(viewOptions);
            mapView.setCarOverlayVisible(carOverlayVisible);
            applyPageOverlays(currentPageType);
            driveNaviView.setLandscape(landscape);
            driveNaviView.setViewOptions(viewOptions);
            driveNaviView.setShowMode(mapShowMode);
            driveNaviView.onStartNavi(type);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onStartNavi");
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult calcRouteResult) {
        try {
            if (viewOptions.isAutoDrawRoute()) {
                mapView.refreshRoutePaths();
                updateMapAnchor();
            }
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onCalculateRouteSuccess(calcRouteResult);
                if (currentPageType == PageType.ROUTE) {
                    drawAllRoutePaths();
                }
            } else {
                updateMapViewPadding(null);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onCalculateRouteSuccess");
        }
    }


    /**
     * Clears the route overlays and adds one for each path the navigator holds, in the map's
     * iteration order.
     */
    private void drawAllRoutePaths() {
        mapView.clearRouteOverlays();
        for (Map.Entry<Integer, AMapNaviPath> entry : getAMapNavi().getNaviPaths().entrySet()) {
            AMapNaviPath path = entry.getValue();
            mapView.addRouteOverlay(path);
        }
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.updateServiceArea(amapServiceAreaInfos);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onServiceAreaUpdate");
        }
    }

    /**
     * 获取地图对象
     *
     * <p>当导航页面创建后可以通过该方法获取地图对象</p>
     *
     * @return
     */
    public AMap getMap() {
        // null after onDestroy.
        if (null != mapView) {
            return mapView.getMap();
        }
        return null;
    }

    /**
     * 更新地图中心点位置
     */
    public void updateMapAnchor() {
        // Positive option values take priority. Otherwise X is 0.75 in landscape with a cross
        // image, 0.5 in landscape without one, and DEFAULT_ANCHOR_X in portrait. Y is 0.75 in
        // car-up mode; in north-up mode it is 0.7 in portrait with a cross image and 0.5
        // otherwise. Example: landscape, north-up, cross shown and options unset gives (0.75,
        // 0.5).
        try {
            if (viewOptions.getMapCenter_X() > 0) {
                mapCenterX = viewOptions.getMapCenter_X();
            } else {
                if (landscape) {
                    if (crossImageShown) {
                        mapCenterX = 0.75;
                    } else {
                        mapCenterX = 0.5;
                    }
                } else {
                    mapCenterX = DEFAULT_ANCHOR_X;
                }
            }
            if (viewOptions.getMapCenter_Y() > 0) {
                mapCenterY = viewOptions.getMapCenter_Y();
            } else {
                if (naviMode == NAVI_MODE_CAR_UP) {
                    mapCenterY = 0.75;
                } else {
                    if (crossImageShown && !landscape) {
                        mapCenterY = 0.7;
                    } else {
                        mapCenterY = 0.5;
                    }
                }
            }
            mapView.setMapAnchor(mapCenterX, mapCenterY);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "updateMapAnchor");
        }
    }

    public double getMapCenterX() {
        return mapCenterX;
    }

    public double getMapCenterY() {
        return mapCenterY;
    }

    /**
     * 获取地图级别
     *
     * @return
     */
    public int getZoom() {
        // Value from the options, not the map's current zoom.
        return viewOptions.getZoom();
    }

    /**
     * 锁住缩放等级
     *
     * @param zoom
     */
    public void setLockZoom(int zoom) {
        try {
            if (mapView != null) {
                mapView.setLockZoom(zoom);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLockZoom");
        }
    }

    public int getTilt() {
        return viewOptions.getTilt();
    }

    /**
     * 锁住倾斜角度
     *
     * @param tilt
     */
    public void setLockTilt(int tilt) {
        try {
            if (mapView != null) {
                mapView.setLockTilt(tilt);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLockTilt");
        }
    }

    public int getNaviMode() {
        return naviMode;
    }

    /**
     * <p>切换为车头向上或者正北向上导航模式。</p>
     *
     * @param navimode
     */
    public void setNaviMode(int navimode) {
        // Only 0 (car-up) and 1 (north-up) are accepted, and a value equal to the current mode
        // returns early without calling the listener. Otherwise uiState and the page are updated,
        // the map gets car-up flag 1 or 0, the anchor is recomputed because Y depends on the mode,
        // and the listener is told.
        if (navimode != NAVI_MODE_NORTH_UP && navimode != NAVI_MODE_CAR_UP) {
            return;
        }
        try {
            if (navimode == naviMode) {
                return;
            }
            naviMode = navimode;
            if (null == uiState) {
                uiState = new NaviUiState();
            }
            uiState.naviMode = navimode;
            NaviPage page = getCurrentNaviPage();
            if (page != null) {
                page.setUiState(uiState);
            }
            if (mapView != null) {
                if (navimode == NAVI_MODE_CAR_UP) {
                    mapView.setCarUpMode(1);
                } else {
                    mapView.setCarUpMode(0);
                }
            }
            updateMapAnchor();
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().refreshLayout();
            }
            if (viewListener != null) {
                viewListener.onNaviMapMode(naviMode);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setNaviMode");
        }
    }


    public boolean isAutoChangeZoom() {
        if (viewOptions == null) {
            viewOptions = new AMapNaviViewOptions();
        }
        return viewOptions.isAutoChangeZoom();
    }

    /**
     * 在导航场景中手动触发全览
     */
    public void displayOverview() {
        // Changes only the map; mapShowMode keeps its value, so applyPageOverlays may later
        // restore the stored mode.
        try {
            if (mapView != null) {
                mapView.setShowMode(SHOWMODE_OVERVIEW);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "displayOverview");
        }
    }

    /**
     * 回到锁车视角
     *
     * <p>如果导航界面当前处于全览状态，调用此方法可以回到锁车状态。</p>
     */
    public void recoverLockMode() {
        try {
            if (mapView != null) {
                mapView.setShowMode(SHOWMODE_CAR);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "recoverLockMode");
        }
    }

    /**
     * 设置地图显示模式
     *
     * @param showmode 1 锁车视角，2 全览视角
     */
    public void setShowMode(int showmode) {
        // Also stores the mode so that onStartNavi and applyPageOverlays apply it again.
        try {
            if (null != driveNaviView) {
                driveNaviView.setShowMode(showmode);
            }
            if (mapView != null) {
                mapView.setShowMode(showmode);
            }
            mapShowMode = showmode;
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setShowMode");
        }
    }

    /**
     * 地图路况是否显示
     *
     * @return
     */
    public boolean isTrafficLineEnabled() {
        // Reads the map's traffic layer flag, not uiState.trafficLine; returns false when there is
        // no map.
        try {
            if (null != getMap()) {
                return getMap().isTrafficEnabled();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "isTrafficLine");
        }
        return false;
    }

    /**
     * 设置是否显示实时光带
     *
     * @param visible
     */
    public void setTrafficLine(boolean visible) {
        // Updates the map, then uiState, then passes uiState to the page and the holder, so their
        // toggles show the same state.
        try {
            if (mapView != null) {
                mapView.setTrafficLine(visible);
            }
            if (null == uiState) {
                uiState = new NaviUiState();
            }
            uiState.trafficLine = visible;
            NaviPage driveNaviView = getCurrentNaviPage();
            if (driveNaviView != null) {
                driveNaviView.setUiState(uiState);
            }
            if (null != lazyViewHolder) {
                lazyViewHolder.setUiState(uiState);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setTrafficLine");
        }
    }


    /**
     * 设置导航页面回调监听器
     *
     * <p>通过这个监听器，可以响应用户在导航页面上的操作。</p>
     *
     * @param l
     */
    public void setAMapNaviViewListener(AMapNaviViewListener l) {
        // A null listener is ignored, so an existing listener can't be cleared this way.
        if (null == l) {
            return;
        }
        try {
            viewListener = l;
            if (mapView != null) {
                mapView.setAMapNaviViewListener(l);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setAMapNaviViewListener");
        }
    }


    /**
     * 是否正在显示路口放大图
     *
     * @return
     */
    public boolean isCrossImageShown() {
        return crossImageShown;
    }


    /**
     * 当前是否是横屏显示
     *
     * @return
     */
    public boolean isOrientationLandscape() {
        // A requested landscape orientation counts even before the configuration changes. Any
        // other requested value falls back to the current configuration.
        try {
            if (null != activity
                    && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return true;
            }
            if (context != null) {
                Configuration configuration = context.getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "isOrientationLandscape");
        }
        return false;
    }

    /**
     * 布局文件中的控件布局改变时回调
     */
    public void onLayout() {
        // Acts only when the map size differs from the last recorded one, for example on the first
        // layout, when both stored values are still zero.
        try {
            if (viewHeight != mapView.getHeight() || viewWidth != mapView.getWidth()) {
                viewHeight = mapView.getHeight();
                viewWidth = mapView.getWidth();
                landscape = isOrientationLandscape();
                mapView.setLandscape(landscape);
                if (driveNaviView != null) {
                    driveNaviView.onLayoutChanged();
                }
                updateMapAnchor();
                if (getCurrentNaviPage() != null) {
                    getCurrentNaviPage().refreshLayout();
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onLayout");
        }
    }

    /**
     * 获取车道信息视图
     */
    public DriveWayView getLazyDriveWayView() {
        // null before onCreate or after onDestroy, when no holder exists.
        try {
            if (lazyViewHolder == null) {
                return null;
            }
            return lazyViewHolder.getDriveWayView();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "getLazyDriveWayView");
            return null;
        }

    }

    /**
     * 设置车道信息视图
     */
    public void setLazyDriveWayView(DriveWayView lazyDriveWayView) {
        // Ignored when there is no holder; the other lazy view setters below follow the same rule.
        try {
            if (lazyViewHolder == null) {
                return;
            }
            lazyViewHolder.setDriveWayView(lazyDriveWayView);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyDriveWayView");
        }

    }

    public DirectionView getLazyDirectionView() {
        try {
            if (lazyViewHolder == null) {
                return null;
            }
            return lazyViewHolder.getDirectionView();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "getLazyDirectionView");
            return null;
        }

    }

    public void setLazyDirectionView(DirectionView mDirectionView) {
        try {
            if (lazyViewHolder == null) {
                return;
            }
            lazyViewHolder.setDirectionView(mDirectionView);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyDirectionView");
        }

    }

    public TrafficButtonView getLazyTrafficButtonView() {
        try {
            if (lazyViewHolder == null) {
                return null;
            }
            return lazyViewHolder.getTrafficButtonView();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "getLazyTrafficButtonView");
            return null;
        }

    }

    public void setLazyTrafficButtonView(TrafficButtonView lazyTrafficButtonView) {
        try {
            if (lazyViewHolder == null) {
                return;
            }
            lazyViewHolder.setTrafficButtonView(lazyTrafficButtonView);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyTrafficButtonView");
        }

    }

    public NextTurnTipView getLazyNextTurnTipView() {
        try {
            if (lazyViewHolder == null) {
                return null;
            }
            return lazyViewHolder.getNextTurnTipView();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "getLazyNextTurnTipView");
            return null;
        }

    }

    public void setLazyNextTurnTipView(NextTurnTipView mNextTurnTipView) {
        try {
            if (lazyViewHolder == null) {
                return;
            }
            lazyViewHolder.setNextTurnTipView(mNextTurnTipView);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyNextTurnTipView");
        }

    }


    public void setLazyZoomButtonView(ZoomButtonView lazyZoomButtonView) {
        try {
            if (lazyViewHolder == null) {
                return;
            }
            lazyViewHolder.setZoomButtonView(lazyZoomButtonView);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyZoomButtonView");
        }

    }

    public void setLazyOverviewButtonView(OverviewButtonView lazyOverviewButtonView) {
        try {
            if (lazyViewHolder != null) {
                lazyViewHolder.setOverviewButtonView(lazyOverviewButtonView);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyOverviewButtonView");
        }

    }


    public void setLazyTrafficProgressBarView(TrafficProgressBar lazyTrafficProgressBar) {
        try {
            if (lazyViewHolder == null) {
                return;
            }
            lazyViewHolder.setTrafficProgressBar(lazyTrafficProgressBar);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setLazyTrafficProgressBarView");
        }

    }

    /**
     * 地图放大
     *
     */
    public void zoomIn() {
        try {
            if (mapView != null) {
                mapView.zoomIn();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "zoomIn");
        }
    }

    /**
     * 地图缩小
     *
     */
    public void zoomOut() {
        try {
            if (mapView != null) {
                mapView.zoomOut();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "zoomOut");
        }
    }

    /**
     * 查询当前是否显示路况全览
     *
     * @return
     */
    public boolean isRouteOverviewNow() {
        // true when the map's show mode is 2, the overview mode.
        try {
            if (mapView != null) {
                return mapView.getShowMode() == SHOWMODE_OVERVIEW;
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "isRouteOverviewNow");
        }
        return false;
    }

    /**
     * Current navigator path, or null when the call fails.
     */
    public AMapNaviPath getNaviPath2() {
        try {
            return getAMapNavi().getNaviPath();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "getNaviPath error");
            return null;
        }
    }

    /**
     * 监听地图加载完成
     *
     * @param listener
     */
    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        // Only stored; onMapLoaded calls it after the host view listener.
        mapLoadedListener = listener;
    }

    /**
     * 监听地图移动回调
     *
     * @param listener
     */
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        // Called after the page and the holder in onCameraChange, and after the page in
        // onCameraChangeFinish.
        cameraChangeListener = listener;
    }

    /**
     * 监听地图触摸回调
     *
     * @param listener
     */
    public void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
        // Touches reach it through onTouch.
        mapTouchListener = listener;
    }

    /**
     * 隐藏车标（其他标志依然可以显示）
     *
     * @param visible
     */
    public void setCarOverlayVisible(boolean visible) {
        // Stored first. The map is updated now only when the navigator's navi type is not -1;
        // otherwise the next applyPageOverlays or onStartNavi applies the stored value.
        try {
            carOverlayVisible = visible;
            if (null != mapView) {
                if (getAMapNavi().getNaviType() != -1) {
                    mapView.setCarOverlayVisible(visible);
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setCarOverlayVisible");
        }
    }

    /**
     * 设置导航时覆盖物标记是否显示
     *
     * @param visible
     */
    public void setMarkersVisible(boolean visible) {
        // Only stored; the next applyPageOverlays shows the markers, and only on the navigation
        // page.
        markersVisible = visible;
    }

    /**
     * 显示隐藏路线上的起终点等标记
     *
     * @param isStartVisible
     * @param isEndVisible
     * @param isWayVisible
     * @param isCarVisible
     * @param isModeVisible
     */
    public void setRouteMarkerVisible(boolean isStartVisible, boolean isEndVisible, boolean isWayVisible,
                                      boolean isCarVisible, boolean isModeVisible) {
        try {
            if (mapView != null) {
                mapView.setRouteMarkerVisible(isStartVisible, isEndVisible, isWayVisible, isCarVisible, isModeVisible);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setRouteMarkerVisible");
        }
    }

    /**
     * 设置marker点击事件回调接口，当点击标记物时会触发该事件。
     *
     * @param listener
     */
    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        try {
            markerClickListener = listener;
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setOnMarkerClickListener");
        }
    }

    /**
     * 设置polyline 点击事件回调接口。当点击线段时会触发该事件。
     *
     * @param listener
     */
    public void setOnPolylineClickListener(AMap.OnPolylineClickListener listener) {
        try {
            polylineClickListener = listener;
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setOnPolylineClickListener");
        }
    }

    /**
     * 设置路况光柱布局
     */
    public void setTMCRouteLayout(int selectedIndex, int unselected, int separate1, int separate2) {
        try {
            if (mapView != null) {
                mapView.setTMCRouteLayout(selectedIndex, unselected, separate1, separate2);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setTMCRouteLayout");
        }
    }

    /**
     * 设置路况光柱颜色
     */
    public void setTMCRouteColor(int selectedIndex, int unselected, int separate1, int separate2, int progressIndex, int passedRoute) {
        try {
            if (mapView != null) {
                mapView.setTMCRouteColor(selectedIndex, unselected, separate1, separate2, progressIndex, passedRoute);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setTMCRouteColor");
        }
    }

    /**
     * 设置本地覆盖层数据
     *
     * @param path
     */
    public boolean setCommonOverlayData(String path) {
        // false when there is no map view or the call throws.
        try {
            if (mapView != null) {
                return mapView.setCommonOverlayData(path);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setCommonOverlayData");
        }
        return false;
    }

    /**
     * 显示或关闭拥堵区域
     */
    public void setShowDriveCongestion(boolean isShow) {
        try {
            if (mapView != null) {
                mapView.setShowDriveCongestion(isShow);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setShowDriveCongestion");
        }
    }

    /**
     * 显示/隐藏红绿灯视图
     */
    public void setShowTrafficLightView(boolean isShow) {
        try {
            if (mapView != null) {
                mapView.setShowTrafficLightView(isShow);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setShowTrafficLightView");
        }
    }

    @Override
    public void onMapShowModeChanged(int showmode) {
        try {
            // Off the navigation page there is no driveNaviView; the listener is told either way.
            if (driveNaviView != null) {
                driveNaviView.setShowMode(showmode);
            }
            if (viewListener != null) {
                viewListener.onLockMap(showmode == SHOWMODE_CAR);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onMapShowModeChanged");
        }
    }

    @Override
    public void onNaviRouteHighlightChange(long pathId) {
        try {
            if (currentPageType == PageType.NAVI) {
                return;
            }
            for (Map.Entry<Integer, AMapNaviPath> entry : getAMapNavi().getNaviPaths().entrySet()) {
                if (pathId == entry.getValue().getPathid()) {
                    // Posted so that routeView is touched on the main thread; onDestroy removes
                    // the runnable if it has not run yet.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != routeView) {
                                routeView.highlightRoute(entry.getKey());
                            }
                        }
                    });
                    return;
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onNaviRouteHighlightChange");
        }
    }

    /**
     * A non-empty custom style path takes priority; otherwise checkDayAndNight picks a day or
     * night style.
     */
    private void updateMapStyle() {
        try {
            String style = viewOptions.getCustomMapStylePath();
            if (TextUtils.isEmpty(style)) {
                checkDayAndNight();
            } else {
                mapView.setCustomMapStyle(style);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "updateMapStyle");
        }
    }

    /**
     * Route page: style 4, then return without calling the listener. Navigation page: DAY gives 4,
     * NIGHT gives 6, and AUTO gives 6 when hc.a() is true and 4 otherwise; the listener gets 3 for
     * night and 4 for day, and the holder switches night mode. Any other style leaves the map as
     * it is and reports day. Search page: nothing happens.
     */
    private void checkDayAndNight() {
        try {
            int style = 0;
            boolean isNight = false;
            if (currentPageType == PageType.ROUTE) {
                mapView.setMapStyle(4);
                return;
            }
            if (currentPageType == PageType.NAVI) {
                switch (uiState.mapStyle) {
                    case DAY:
                        style = 4;
                        isNight = false;
                        mapView.setMapStyle(style);
                        if (driveNaviView != null) driveNaviView.setMapStyle(style);
                        break;
                    case NIGHT:
                        style = 6;
                        isNight = true;
                        mapView.setMapStyle(style);
                        if (driveNaviView != null) driveNaviView.setMapStyle(style);
                        break;
                    case AUTO:
                        if (hc.a()) {
                            style = 6;
                            isNight = true;
                            mapView.setMapStyle(style);
                            if (driveNaviView != null) driveNaviView.setMapStyle(style);
                        } else {
                            style = 4;
                            isNight = false;
                            mapView.setMapStyle(style);
                            if (driveNaviView != null) driveNaviView.setMapStyle(style);
                        }
                        break;
                    default:
                        break;
                }
                if (viewListener != null) {
                    viewListener.onMapTypeChanged(isNight ? 3 : 4);
                }
                if (null != lazyViewHolder) {
                    lazyViewHolder.setNightMode(isNight);
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "checkDayAndNight");
        }
    }

    /**
     * Sets a 4000 ms HTTP timeout, high-accuracy mode, a fix every 2000 ms and this controller as
     * listener. It does not start the client; switchPage starts it on route and search pages and
     * stops it on navigation.
     */
    private void initLocationSDK() {
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(context);
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setHttpTimeOut(4000);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "initLocationSDK");
        }
    }

    /**
     * Does nothing once releaseResources has run.
     */
    private void startLocating() {
        if (locationClient == null) {
            return;
        }
        locationClient.startLocation();
    }

    private void stopLocating() {
        if (locationClient == null) {
            return;
        }
        locationClient.stopLocation();
    }

    /**
     * Called only from onDestroy; after it, starting and stopping location do nothing.
     */
    private void releaseResources() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        if (locationBitmap != null) {
            locationBitmap.recycle();
            locationBitmap = null;
        }
        if (locationCircle != null) {
            locationCircle.remove();
        }
        if (locationHaloCircle != null) {
            locationHaloCircle.remove();
        }
        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                if (naviPoiState.b() == null) {
                    routeView.onMyLocationChanged(aMapLocation.getErrorCode(), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }

                lastLocation = aMapLocation;
                String adCode = lastLocation.getCityCode();
                if (!TextUtils.isEmpty(adCode) && !adCode.equals(currentCityCode)) {
                    currentCityCode = adCode;
                    fz.a(context, "key_city_code", adCode);
                }
                naviPoiState.a(new NaviPoi("我的位置", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), ""));
                if (myLocationMarker == null) {
                    addMyLocationMarker(aMapLocation);
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onLocationChanged");
        }
    }

    /**
     * The first call decodes the icon and adds the marker and two circles whose radius is the fix
     * accuracy in metres. Later calls move them and resize the circles. Without a map nothing
     * happens.
     */
    private void addMyLocationMarker(AMapLocation aMapLocation) {
        try {
            AMap aMap = getMap();
            if (aMap == null) {
                return;
            }
            LatLng p = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            float accuracy = aMapLocation.getAccuracy();
            if (myLocationMarker == null) {
                locationBitmap = BitmapFactory.decodeResource(hk.b(context), R.drawable.amap_navi_map_gps_locked);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(locationBitmap);
                myLocationMarker = aMap.addMarker(new MarkerOptions().position(p)
                        .icon(bitmapDescriptor).anchor(0.5f, 0.5f));
                // The inner circle has a 5-pixel outline; the halo on the next line has no stroke
                // and a more transparent fill.
                locationCircle = aMap.addCircle(new CircleOptions().center(p).fillColor(Color.argb(100, 255, 218, 185)).radius(accuracy).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(5));
                locationHaloCircle = aMap.addCircle(new CircleOptions().center(p).fillColor(Color.argb(70, 255, 218, 185)).radius(accuracy).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(0));
            } else {
                myLocationMarker.setPosition(p);
                locationCircle.setCenter(p);
                locationCircle.setRadius(accuracy);
                locationHaloCircle.setCenter(p);
                locationHaloCircle.setRadius(accuracy);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "addMyLocationMarker");
        }
    }

    /**
     * Each of the three may be null, since they exist only after the first fix.
     */
    private void setMyLocationVisible(boolean visible) {
        if (myLocationMarker != null) {
            myLocationMarker.setVisible(visible);
        }
        if (locationCircle != null) {
            locationCircle.setVisible(visible);
        }
        if (locationHaloCircle != null) {
            locationHaloCircle.setVisible(visible);
        }
    }

    /**
     * 将地图移动到当前位置
     */
    public void showMyLocation() {
        // Needs a valid last fix. It adds or moves the marker and animates the camera to that fix
        // at zoom 15.
        try {
            if (!isValidLocation(lastLocation)) {
                return;
            }
            if (getMap() != null) {
                addMyLocationMarker(lastLocation);
                getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15));
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "showMyLocation");
        }
    }

    /**
     * Rejects null, a non-zero error code, and a latitude or longitude of exactly zero; for
     * example (0, 116.4) is rejected.
     */
    private static boolean isValidLocation(AMapLocation location) {
        if (location == null) {
            return false;
        }
        if (location.getErrorCode() != 0) {
            return false;
        }
        if (location.getLatitude() == 0 || location.getLongitude() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onTimeUpdate() {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.onTimeUpdate();
            }
            updateMapStyle();
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onUpdate");
        }
    }

    /**
     * Checked gives overview (2), unchecked gives car lock (1). mapShowMode does not change, and
     * the listener hears about the button click in both cases.
     */
    public void onOverviewCheckChanged(boolean isCheck) {
        try {
            if (isCheck) {
                mapView.setShowMode(SHOWMODE_OVERVIEW);
            } else {
                mapView.setShowMode(SHOWMODE_CAR);
            }
            if (viewListener != null) {
                viewListener.onScanViewButtonClick();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onOverviewCheckChanged");
        }
    }


    /**
     * Starts navigation with the given value first, then opens the navigation page on top of the
     * current stack.
     */
    public void onRouteStartNaviClick(int strategy) {
        try {
            if (null != this.getAMapNavi()) {
                getAMapNavi().startNavi(strategy);
            }
            openPage(PageType.NAVI, null);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onRouteStartNaviClick");
        }
    }


    /**
     * Search is pushed on top of the stack, so back pops to the page below it.
     */
    public void showSearchView(Bundle args) {
        try {
            openPage(PageType.SEARCH, args);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "showSearchView");
        }
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.showLaneInfo(aMapLaneInfo);
            }

            if (lazyViewHolder != null) {
                lazyViewHolder.showLaneInfo(aMapLaneInfo);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "showLaneInfo");
        }
    }

    @Override
    public void hideLaneInfo() {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.hideLaneInfo();
            }

            if (lazyViewHolder != null) {
                lazyViewHolder.hideLaneInfo();
            }

        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "hideLaneInfo");
        }
    }

    /**
     * 切换平行路到指定线路
     *
     * @param index
     */
    public void switchParallelRoad2(int index) {
        try {
            if (null != getAMapNavi()) {
                getAMapNavi().switchParallelRoad(index);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "switchParallelRoad");
        }
    }

    public void onNaviSetting() {
        try {
            if (null != viewListener) {
                viewListener.onNaviSetting();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onNaviSetting");
        }
    }


    /**
     * Reported only while pageType is NAVI.
     */
    public void onNaviCancel() {
        try {
            if (viewListener != null && pageType == AmapPageType.NAVI) {
                viewListener.onNaviCancel();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onNaviCancel");
        }
    }

    /**
     * false when there is no listener.
     */
    public boolean onNaviBackClick() {
        try {
            if (viewListener != null) {
                return viewListener.onNaviBackClick();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onNaviBackClick");
        }
        return false;
    }


    /**
     * Cross events are ignored here; cross image layout follows showOrHideCrossImage instead.
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    /**
     * No action on stop here; switchPage stops navigation itself when leaving the navigation page.
     */
    @Override
    public void onStopNavi() {

    }


    /**
     * Follows the same rules as setNaviMode.
     */
    public void onNaviModeChanged(int naviMode) {
        setNaviMode(naviMode);
    }


    /**
     * Mode 3 keeps speech off when the navigation page is shown again, because switchPage skips
     * startSpeak for that mode.
     */
    public void onStopSpeaking() {
        try {
            //停止播报导航信息
            uiState.broadcastMode = 3;
            if (null != getAMapNavi()) {
                getAMapNavi().stopSpeak();
            }
            if (viewListener != null) {
                viewListener.onStopSpeaking();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onStopSpeaking");
        }
    }

    /**
     * mapView is null after onDestroy; the exception that follows is caught.
     */
    public void setLayoutSpeed(boolean showSpeed, boolean showIntervalSpeed, int x, int y) {
        try {
            mapView.layoutSpeed(showSpeed, showIntervalSpeed, x, y);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "layoutSpeed");
        }
    }


    /**
     * The value is stored in both places first. Then the route page refreshes its list, the
     * navigation page asks the navigator to recalculate, and a search page gets nothing more.
     */
    public void onStrategyChanged(int strategy) {
        try {
            routeStrategy = strategy;
            uiState.routeStrategy = strategy;
            if (viewListener != null) {
                viewListener.onStrategyChanged(strategy);
            }
            if (currentPageType == PageType.ROUTE) {
                if (routeView != null) {
                    routeView.onStrategyChanged();
                }
            }
            if (currentPageType == PageType.NAVI) {
                getAMapNavi().reCalculateRoute(strategy);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onStrategyChanged");
        }
    }

    /**
     * Stores the mode, sets it on the navigator and reports it; broadcastMuted is not changed
     * here.
     */
    public void onBroadcastModeChanged(int mode) {
        try {
            uiState.broadcastMode = mode;
            if (getAMapNavi() != null) {
                getAMapNavi().setBroadcastMode(mode);
            }
            if (viewListener != null) {
                viewListener.onBroadcastModeChanged(mode);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onBroadcastModeChanged");
        }
    }

    /**
     * Unlike setTrafficLine, this does not pass uiState to the pages.
     */
    public void onTrafficCheckChanged(boolean isChecked) {
        try {
            uiState.trafficLine = isChecked;
            if (mapView != null) {
                mapView.setTrafficLine(isChecked);
            }

        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onTrafficCheckChanged");
        }
    }

    public void recalculateRoute(int routeStrategy) {
        if (getAMapNavi() != null) {
            getAMapNavi().reCalculateRoute(routeStrategy);
        }

    }


    /**
     * Ignored, with no listener call, when a custom style path is set. 0 means AUTO, 1 DAY, 2
     * NIGHT, and any other value AUTO; the style is then applied and the listener told.
     */
    public void onDayAndNightModeChanged(int mode) {
        try {
            if (!TextUtils.isEmpty(viewOptions.getCustomMapStylePath())) {
                return;
            }
            switch (mode) {
                case 0:
                    uiState.mapStyle = MapStyle.AUTO;
                    break;
                case 1:
                    uiState.mapStyle = MapStyle.DAY;
                    break;
                case 2:
                    uiState.mapStyle = MapStyle.NIGHT;
                    break;
                default:
                    uiState.mapStyle = MapStyle.AUTO;
                    break;
            }
            updateMapStyle();
            if (null != viewListener) {
                viewListener.onDayAndNightModeChanged(mode);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onDayAndNightModeChanged");
        }
    }

    /**
     * Stores the flag, applies it to the map and reports it.
     */
    public void onScaleAutoChanged(boolean isChecked) {
        try {
            uiState.autoChangeZoom = isChecked;
            mapView.setAutoChangeZoom(isChecked);
            if (null != viewListener) {
                viewListener.onScaleAutoChanged(isChecked);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onScaleAutoChanged");
        }

    }


    @Override
    public void showOrHideCrossImage(boolean shown) {
        try {
            crossImageShown = shown && viewOptions.isEyrieCrossDisplay();
            updateMapAnchor();
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().refreshLayout();
            }
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.showCrossImage(crossImageShown);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "showOrHideCrossImage");
        }

    }

    @Override
    public void speedViewShowOrHideIntervalSegment(boolean state, float val) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.showIntervalSegment(state, val);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "speedViewShowOrHideIntervalSegment");
        }

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.onLocationChange(aMapNaviLocation);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onLocationChange");
        }

    }

    /**
     * 刷新地图路径样式
     */
    public void refreshRoutePaths() {
        try {
            if (mapView != null) {
                mapView.refreshRoutePaths();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "refreshRoutePaths");
        }
    }


    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        try {
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onCalculateRouteFailure(aMapCalcRouteResult);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onCalculateRouteFailure");
        }
    }

    /**
     * Returns the live object, not a copy.
     */
    public fb getNaviPoiState() {
        return naviPoiState;
    }


    /**
     * Sends car info if there is any, then collects via points 1 to 3 in order and skips nulls;
     * for example, only the second one set gives a one-element list. engineType 0 asks for a drive
     * route with routeStrategy, 2 and 1 ask for ride and walk routes by coordinates, and any other
     * value requests nothing.
     */
    public void calculateRoute() {
        try {
            AMapNavi aMapNavi = getAMapNavi();
            if (aMapNavi != null) {
                NaviPoi startPoi = naviPoiState.b();
                NaviPoi endPoi = naviPoiState.f();
                NaviPoi wayPoi1 = naviPoiState.c();
                NaviPoi wayPoi2 = naviPoiState.d();
                NaviPoi wayPoi3 = naviPoiState.e();
                if (carInfo != null) {
                    aMapNavi.setCarInfo(carInfo);
                }

                List<NaviPoi> poiList = new ArrayList<>();
                if (wayPoi1 != null) {
                    poiList.add(wayPoi1);
                }

                if (wayPoi2 != null) {
                    poiList.add(wayPoi2);
                }

                if (wayPoi3 != null) {
                    poiList.add(wayPoi3);
                }

                // Records the action before the request is made.
                com.amap.api.navi.core.NaviActionLog.record("composite", "action:calculate");
                if (engineType == 0) {
                    // For driving, a start named "我的位置" is sent as null, leaving the start to the
                    // navigator. A missing start point is sent as null too.
                    if (startPoi != null && "我的位置".equals(startPoi.getName())) {
                        startPoi = null;
                    }
                    aMapNavi.calculateDriveRoute(startPoi, endPoi, poiList, routeStrategy);
                } else {
                    NaviLatLng start = null;
                    NaviLatLng end = null;

                    // Ride and walk routes use coordinates only and ignore via points. A null
                    // point or coordinate produces a null endpoint.
                    if (startPoi != null && startPoi.getCoordinate() != null) {
                        start = new NaviLatLng(startPoi.getCoordinate().latitude, startPoi.getCoordinate().longitude);
                    }

                    if (endPoi.getCoordinate() != null) {
                        end = new NaviLatLng(endPoi.getCoordinate().latitude, endPoi.getCoordinate().longitude);
                    }
                    // 2 骑行，1 步行
                    if (engineType == 2) {
                        aMapNavi.calculateRideRoute(start, end);
                    } else if (engineType == 1) {
                        aMapNavi.calculateWalkRoute(start, end);
                    }
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "calculateRoute");
        }
    }


    @Override
    public void onSelectRouteId(int pathId) {
        try {
            if (currentPageType == PageType.ROUTE) {
                queryRestrictAreas(getAMapNavi().getNaviPath());
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onSelectRouteId");
        }
    }

    /**
     * Removes each polygon from the map and empties the list, keeping the list object.
     */
    private void clearRestrictAreas() {
        if (restrictAreaPolygons != null && restrictAreaPolygons.size() > 0) {
            for (Polygon polygon : restrictAreaPolygons) {
                if (polygon != null) {
                    polygon.remove();
                }
            }
            restrictAreaPolygons.clear();
        }
    }

    /**
     * Old polygons are cleared on every call, even when no new query follows. A query is made only
     * on the route page, with restrict-area info enabled and hb.a() true. The hj block runs while
     * hj.a is true and then sets it to false.
     */
    private void queryRestrictAreas(AMapNaviPath naviPath) {
        if (restrictAreaPolygons == null) {
            restrictAreaPolygons = new ArrayList<>();
        }
        clearRestrictAreas();
        if (currentPageType == PageType.ROUTE && viewOptions.isRestrictAreaInfoStatus() && hb.a()) {
            if (hj.a) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("DRAO", "DW");
                    hj.a(context, "O012", jsonObject);
                    hj.a = false;
                } catch (Throwable e) {
                }
            }
            getAMapNavi().getRestrictareaInfo(naviPath, new AMapNaviRestrictAreaInfoListener() {
                @Override
                public void onRestrictAreaInfoResult(boolean isSuccess, String areaInfo, String token) {
                    // A result that arrives after the route page was left is dropped.
                    if (!isSuccess || areaInfo == null || currentPageType != PageType.ROUTE) {
                        return;
                    }
                    try {
                        // Expected shape: a "citys" array of objects, each with a "rules" array
                        // whose objects carry "areapoints". Polygons in that string are split by
                        // "|", points by ";", and each point is "lon,lat". Example:
                        // "116.1,39.9;116.2,39.9;116.2,40.0" gives one three-vertex polygon
                        // starting at LatLng(39.9, 116.1).
                        JSONObject jsonObject = new JSONObject(areaInfo);
                        JSONArray citysArray = jsonObject.getJSONArray("citys");
                        if (citysArray == null || citysArray.length() <= 0) {
                            return;
                        }
                        for (int i = 0; i < citysArray.length(); i++) {
                            JSONArray rulesArray = citysArray.getJSONObject(i).getJSONArray("rules");
                            if (rulesArray == null || rulesArray.length() <= 0) {
                                continue;
                            }
                            for (int m = 0; m < rulesArray.length(); m++) {
                                String areaPoints = rulesArray.getJSONObject(m).getString("areapoints");
                                String[] areaPointArray = areaPoints.split("\\|");
                                if (areaPointArray != null && areaPointArray.length > 0) {
                                    for (String areaPoint : areaPointArray) {
                                        List<LatLng> list = new ArrayList<>();
                                        PolygonOptions polygonOptions = new PolygonOptions();
                                        String[] areapoint = areaPoint.split(";");
                                        for (String point : areapoint) {
                                            String[] latlon = point.split(",");
                                            // Points with fewer than two comma-separated parts are
                                            // skipped.
                                            if (latlon == null || latlon.length < 2) {
                                                continue;
                                            }
                                            // Index 1 is the latitude and index 0 the longitude. A
                                            // non-numeric part throws, and parsing ends in the
                                            // Throwable catch; polygons added before that stay on
                                            // the map.
                                            list.add(new LatLng(Double.valueOf(latlon[1]), Double.valueOf(latlon[0])));
                                        }
                                        // An empty point list or a missing map adds nothing.
                                        if (getMap() != null && list.size() > 0) {
                                            polygonOptions.addAll(list)
                                                    .fillColor(Color.argb(26, 255, 136, 134))
                                                    .strokeColor(Color.argb(255, 255, 171, 171))
                                                    .strokeWidth(5f);
                                            Polygon polygon = getMap().addPolygon(polygonOptions);
                                            restrictAreaPolygons.add(polygon);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        hf.a(e, "AMapNaviViewController", "onRestrictAreaInfoResult");
                    }
                }
            });
        }
    }

    /**
     * 根据页面类型应用相应的地图覆盖物配置
     *
     * @param pageType 页面类型
     */
    private void applyPageOverlays(int pageType) {
        // Search pages are skipped. With the layout visible, the eagle map and the traffic bar
        // exclude each other on the navigation page; for example, an available and visible eagle
        // map is shown and the bar is hidden. Most navigation layers are gated by isNavi. Away
        // from navigation the map goes to overview, north-up and no navigation layer; on
        // navigation the stored show mode and uiState's mode come back.
        if (mapView == null || pageType == PageType.SEARCH) {
            return;
        }
        boolean isNavi = (pageType == PageType.NAVI);
        if (viewOptions.isLayoutVisible()) {
            boolean eagleMapVisible = isEagleMapAvailable() && uiState.eagleMapVisible;
            mapView.setEagleMapVisible(eagleMapVisible && isNavi);
            mapView.setTrafficBarVisible(!eagleMapVisible && viewOptions.isTrafficBarEnabled() && isNavi);
            if (isNavi) {
                NaviPage mapViewStub = getCurrentNaviPage();
                if (mapViewStub != null) {
                    mapViewStub.setEagleMapVisible(eagleMapVisible);
                }
                mapView.setEyrieCrossDisplay(viewOptions.isEyrieCrossDisplay());
            } else {
                mapView.setEyrieCrossDisplay(false);
            }
        } else {
            mapView.setEyrieCrossDisplay(false);
        }

        mapView.setTrafficLine(uiState.trafficLine);//uiState.trafficLine可切换
        mapView.setAutoChangeZoom(uiState.autoChangeZoom && isNavi);//uiState.autoChangeZoom可切换
        mapView.setCameraOnRouteVisible(viewOptions.getRouteOverlayOptions() != null
                && viewOptions.getRouteOverlayOptions().isShowCameOnRoute() && isNavi);
        mapView.setNaviArrowVisible(viewOptions.isNaviArrowVisible() && isNavi);
        mapView.setLeaderLineEnabled(viewOptions.isLeaderLineEnabled() && isNavi);
        mapView.setCameraDistanceVisible((viewOptions.isShowCameraDistance() || com.amap.api.navi.core.NaviCoreConfig.getInstance(context).isShowCameraDistance()) && isNavi);
        mapView.setMarkersVisible(markersVisible && isNavi);
        // The GPS navigation view is shown only for navi type 1 on a visible navigation page.
        mapView.setGpsNaviViewVisible(1 == getAMapNavi().getNaviType() && isNavi && viewOptions.isLayoutVisible());
        mapView.setAutoLockCar(viewOptions.isAutoLockCar() && isNavi, viewOptions.getLockMapDelayed());
        if (!isNavi) {
            mapView.setShowMode(SHOWMODE_OVERVIEW);
            // naviMode is set directly while uiState.naviMode keeps the user's choice, so
            // setNaviMode restores it on the next navigation page.
            naviMode = NAVI_MODE_NORTH_UP;
            mapView.setCarUpMode(0);
            mapView.setNaviLayerEnabled(false);
            mapView.setOverSpeedPulseEffective(false);
        } else {
            mapView.setShowMode(mapShowMode);
            setNaviMode(uiState.naviMode);
            mapView.setNaviLayerEnabled(true);
            // The over-speed pulse follows the options only when hb.e() is true; otherwise the
            // previous setting stays.
            if (hb.e()) {
                mapView.setOverSpeedPulseEffective(viewOptions.isWidgetOverSpeedPulseEffective());
            }
        }
        // Missing route options fall back to defaults. The calls below replace the camera and
        // leader-line values set above, and the leader line now also needs the car icon to be
        // visible.
        RouteOverlayOptions options = viewOptions.getRouteOverlayOptions();
        if (options == null) {
            options = new RouteOverlayOptions();
        }
        mapView.setCameraOnRouteVisible(options.isShowCameOnRoute() && isNavi);
        mapView.setLeaderLineEnabled(isNavi && viewOptions.isLeaderLineEnabled() && carOverlayVisible);
        mapView.setCarOverlayVisible(carOverlayVisible && isNavi);
        // On navigation, backup routes also need isDrawBackUpOverlay; elsewhere auto-draw alone
        // decides.
        if (isNavi) {
            mapView.setBackupRouteVisible(viewOptions.isAutoDrawRoute() && viewOptions.isDrawBackUpOverlay());
        } else {
            mapView.setBackupRouteVisible(viewOptions.isAutoDrawRoute());
        }
    }


    /**
     * 当前导航模式是否支持鹰眼图（仅驾车且非摩托车时支持）
     *
     * @return
     */
    private boolean isEagleMapAvailable() {
        // True only for engine type 0, the DRIVER navi type and a car type other than "11".
        int routeModel = getAMapNavi().getEngineType();
        if (routeModel != 0 || uiState.naviType != AmapNaviType.DRIVER) {
            return false;
        }
        AMapCarInfo carInfo = getAMapNavi().getCarInfo();
        if (carInfo != null && "11".equals(carInfo.getCarType())) {//摩托车
            return false;
        }
        return true;
    }

    /**
     * 设置通话时是否继续播报
     *
     * @param inCalling
     */
    public void onListenToVoiceDuringCallChanged(boolean inCalling) {
        // Stored in uiState, sent to the navigator, then reported to the listener.
        try {
            uiState.listenToVoiceDuringCall = inCalling;
            getAMapNavi().setListenToVoiceDuringCall(inCalling);
            if (viewListener != null) {
                viewListener.onListenToVoiceDuringCallChanged(inCalling);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onListenToVoiceDuringCallChanged");
        }
    }

    /**
     * 设置播放导航声音是否控制音乐音量变化
     *
     * @param mode
     */
    public void onControlMusicVolumeModeChanged(int mode) {
        try {
            uiState.controlMusicVolumeMode = mode;
            getAMapNavi().setControlMusicVolumeMode(mode);
            if (viewListener != null) {
                viewListener.onControlMusicVolumeModeChanged(mode);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onControlMusicVolumeModeChanged");
        }
    }

    /**
     * 鹰眼显示状态变化回调
     */
    public void onEagleChanged(boolean targetState) {
        // Does nothing when the state is unchanged. When the mode supports it, the eagle map
        // follows targetState and the traffic bar does the opposite; otherwise the eagle map is
        // forced off and the bar on. uiState keeps targetState in both cases, and the listener is
        // told only when a map view exists.
        try {
            if (uiState.eagleMapVisible != targetState) {
                uiState.eagleMapVisible = targetState;
                if (mapView != null) {
                    if (isEagleMapAvailable()) {//当前导航模式支持鹰眼
                        mapView.setEagleMapVisible(targetState);
                        mapView.setTrafficBarVisible(!targetState);
                        if (currentPageType == PageType.NAVI && driveNaviView != null) {
                            driveNaviView.setEagleMapVisible(targetState);
                            driveNaviView.updateEagleState(true, targetState);
                        }
                    } else {//不支持鹰眼的导航模式
                        mapView.setEagleMapVisible(false);
                        mapView.setTrafficBarVisible(true);
                        if (currentPageType == PageType.NAVI && driveNaviView != null) {
                            driveNaviView.setEagleMapVisible(false);
                            driveNaviView.updateEagleState(false, false);
                        }
                    }
                    if (viewListener != null) {
                        viewListener.onEagleChanged(targetState);
                    }
                }
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onEagleChanged");
        }
    }

    /**
     * 应用覆盖物配置（根据 AMapNaviViewOptions 设置起点、终点等图标与路线样式）
     * 一般在{@link #setViewOptions(AMapNaviViewOptions)}时调用
     */
    private void applyOverlayOptions() {
        // A null bitmap keeps whatever icon the map view already has, and the line width is
        // applied only when positive. The route style block, including the traffic line, runs only
        // when route overlay options exist.
        if (mapView == null) {
            return;
        }

        // 应用自动绘制路线配置
        mapView.setAutoDrawRoute(viewOptions.isAutoDrawRoute());

        // 自定义起点、终点、途经点、车标等图标
        Bitmap startMarker = viewOptions.getStartMarker();
        if (startMarker != null) {
            mapView.setStartMarker(startMarker);
        }
        Bitmap endMarker = viewOptions.getEndMarker();
        if (endMarker != null) {
            mapView.setEndMarker(endMarker);
        }
        Bitmap wayMarker = viewOptions.getWayMarker();
        if (wayMarker != null) {
            mapView.setWayMarker(wayMarker);
        }
        Bitmap carMarker = viewOptions.getCarBitmap();
        if (carMarker != null) {
            mapView.setCarBitmap(carMarker);
        }
        Bitmap tmcBar = viewOptions.getFourCornersBitmap();
        if (tmcBar != null) {
            mapView.setFourCornersBitmap(tmcBar);
        }
        Bitmap propMarker = viewOptions.getMonitorMarker();
        if (propMarker != null) {
            mapView.setMonitorMarker(propMarker);
        }

        //应用路线样式配置
        mapView.setAfterRouteAutoGray(viewOptions.isAfterRouteAutoGray());
        RouteOverlayOptions routeOverlayOptions = viewOptions.getRouteOverlayOptions();
        if (routeOverlayOptions != null) {
            if (routeOverlayOptions.getLineWidth() > 0) {
                mapView.setRouteLineWidth(viewOptions.getRouteOverlayOptions().getLineWidth());
            }
            // 路况线上的箭头图片
            Bitmap arrowOnTrafficMark = routeOverlayOptions.getArrowOnTrafficRoute();
            if (arrowOnTrafficMark != null) {
                mapView.setArrowOnTrafficRoute(arrowOnTrafficMark);
            }
            mapView.setArrowColor(routeOverlayOptions.getArrowColor());
            mapView.setArrowSideColor(routeOverlayOptions.getArrowSideColor());
            mapView.setTurnArrowIs3D(routeOverlayOptions.isTurnArrowIs3D());
            // 虚线颜色
            CoreRouteDashedLineColor dashedLineColor = routeOverlayOptions.getDashedLineColor();
            if (dashedLineColor != null) {
                mapView.setDashedLineColor(dashedLineColor);
            }
            // 走过路线的置灰颜色
            CoreRoutePassLineColor routeGreyColor = routeOverlayOptions.getRouteGreyColor();
            if (routeGreyColor != null) {
                mapView.setRouteGreyColor(routeGreyColor);
            }
            List<CoreRouteTrafficStatusColor> coreRouteTrafficStatusColorList = routeOverlayOptions.getRouteStatusColor();
            if (coreRouteTrafficStatusColorList != null && !coreRouteTrafficStatusColorList.isEmpty()) {
                mapView.setRouteStatusColor(coreRouteTrafficStatusColorList);
            }
            mapView.setLeaderLineColor(viewOptions.getLeaderLineColor());
            mapView.setTrafficLine(viewOptions.isTrafficLine());
        }
    }

    @Override
    public void onEndEmulatorNavi() {
        onArriveEnd();
    }

    @Override
    public void onArriveDestination() {
        onArriveEnd();
    }

    /**
     * Marks arrival and hides arrows, cameras, camera distances, markers and the over-speed pulse;
     * the page and the holder get onNaviEnd. The next applyPageOverlays or onStartNavi turns these
     * layers back on according to the options.
     */
    private void onArriveEnd() {
        try {
            arrived = true;
            if (mapView != null) {
                mapView.setNaviArrowVisible(false);
                mapView.setCameraOnRouteVisible(false);
                mapView.setCameraDistanceVisible(false);
                mapView.setMarkersVisible(false);
                mapView.setOverSpeedPulseEffective(false);
            }
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onNaviEnd();
            }
            if (lazyViewHolder != null) {
                lazyViewHolder.onNaviEnd();
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onArriveEnd");
        }
    }

    @Override
    public void onSuggestChangePath(long oldPathId, long newPathId, int pathChangeReason, String extra) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.onSuggestChangePath(oldPathId, newPathId, pathChangeReason, extra);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onSuggestChangePath");
        }
    }

    @Override
    public void onPlayRing(int ringtype) {
        try {
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onPlayRing(ringtype);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onPlayRing");
        }
    }

    /**
     * Applied to the search page only when that page is created, so it must be set before the
     * first search.
     */
    public void setInputTipsListener(IInputTipsListener listener) {
        inputTipsListener = listener;
    }


    @Override
    public void onUpdateGpsSignalStrength(int level) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.updateGpsSignalStrength(level);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onUpdateGpsSignalStrength");
        }
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData routeNotifyData) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.onNaviRouteNotify(routeNotifyData);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onNaviRouteNotify");
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.updateNaviInfo(naviinfo);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onNaviInfoUpdate");
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        try {
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onCameraChange(cameraPosition);
            }
            if (lazyViewHolder != null) {
                lazyViewHolder.onCameraChange(cameraPosition);
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(cameraPosition);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onCameraChange");
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        try {
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onCameraChangeFinish(cameraPosition);
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(cameraPosition);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onCameraChangeFinish");
        }
    }

    /**
     * null when the layout is hidden, the stack is empty or the view for the current page was
     * never built.
     */
    private NaviPage getCurrentNaviPage() {
        if (!viewOptions.isLayoutVisible() || pageCount <= 0) {
            return null;
        }
        switch (currentPageType) {
            case PageType.NAVI:
                if (driveNaviView != null) {
                    return driveNaviView;
                }
                return null;
            case PageType.ROUTE:
                if (routeView != null) {
                    return routeView;
                }
                return null;
            case PageType.SEARCH:
                if (searchPageView != null) {
                    return searchPageView;
                }
                return null;
        }
        return null;
    }

    /**
     * Without an activity nothing happens; otherwise the alpha is written into the window
     * attributes.
     */
    public void setWindowAlphaPara(float alpha) {
        try {
            if (activity != null) {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.alpha = alpha;
                activity.getWindow().setAttributes(attrs);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "setWindowAlphaPara");
        }
    }


    /**
     * 更新Logo位置
     *
     * @param left
     * @param bottom
     */
    public void updateLogoPosition(int left, int bottom) {
        // With pages on the stack, values below (10, 8) are raised to that minimum, so (5, 20)
        // becomes (10, 20). Without pages the logo goes to exactly (10, 8).
        try {
            if (pageCount > 0) {
                left = Math.max(left, 10);
                bottom = Math.max(bottom, 8);
            } else {
                left = 10;
                bottom = 8;
            }
            if (mapView != null) {
                mapView.updateLogoPosition(left, bottom);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "updateLogoPosition");
        }
    }

    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
        try {
            if (currentPageType != PageType.NAVI) {
                return;
            }
            if (driveNaviView != null) {
                driveNaviView.notifyParallelRoad(aMapNaviParallelRoadStatus);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "notifyParallelRoad");
        }
    }

    /**
     * 更新地图可视区域的内边距
     *
     * @param rect
     */
    public void updateMapViewPadding(Rect rect) {
        // A rect from the route overlay options overrides the argument. With neither, the defaults
        // depend on orientation and each side is built from hf.a(context, n) values. The map gets
        // the rect and the size; when a path exists and the navi type is -1, the camera animates
        // over 300 ms to fit the path inside those insets.
        try {
            RouteOverlayOptions options = viewOptions.getRouteOverlayOptions();
            if (options != null && options.getRect() != null) {
                rect = options.getRect();
            }
            if (rect == null) {
                if (isOrientationLandscape()) {
                    rect = new Rect(hf.a(context, 180) + hf.a(context, 68), hf.a(context, 58), hf.a(context, 40), hf.a(context, 65));
                } else {
                    rect = new Rect(hf.a(context, 65), hf.a(context, 114) + hf.a(context, 68), hf.a(context, 65), hf.a(context, 120));
                }
            }
            if (mapView != null) {
                mapView.updateMapViewPadding(rect, viewWidth, viewHeight);
            }
            AMapNaviPath naviPath = getAMapNavi().getNaviPath();
            if (naviPath != null && getAMapNavi().getNaviType() == -1) {
                // This factory takes the insets in the order left, right, top, bottom.
                CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(naviPath.getBoundsForPath(), rect.left, rect.right, rect.top, rect.bottom);
                mapView.getMap().animateCamera(update, 300, null);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "updateMapViewPadding");
        }
    }

    @Override
    public void onMapLoaded() {
        try {
            getAMapNavi().refreshNaviInfo();
            updateMapAnchor();
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().refreshLayout();
            }
            updateLogoPosition(hf.a(context, 45), hf.a(context, 7));
            if (viewListener != null) {
                viewListener.onNaviViewLoaded();
            }
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyCustomMapStyle();
                }
            }, 300);
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onMapLoaded");
        }
    }

    /**
     * An empty path does nothing and leaves the day or night style in place.
     */
    public void applyCustomMapStyle() {
        String style = viewOptions.getCustomMapStylePath();
        if (!TextUtils.isEmpty(style)) {
            mapView.setCustomMapStyle(style);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (getCurrentNaviPage() != null) {
                getCurrentNaviPage().onMarkerClick(marker);
            }
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onMarkerClick");
        }
        return false;
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        try {
            if (polylineClickListener != null) {
                polylineClickListener.onPolylineClick(polyline);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onPolylineClick");
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        try {
            if (mapTouchListener != null) {
                mapTouchListener.onTouch(motionEvent);
            }
        } catch (Throwable e) {
            hf.a(e, "AMapNaviViewController", "onTouch");
        }
    }

    /**
     * true after arrival or emulator end, until the next onStartNavi.
     */
    public boolean isArrived() {
        return arrived;
    }
}
