// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DeviceLocation;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The navigation manager (one per process). Routes are straight segments through start, way
 * points and end; results reach the listeners on the main thread. Navigation follows the device
 * position every second and arrives within {@link #ARRIVAL_M} metres of the path's end;
 * {@link #playTTS} prints the text. Host hook: {@link #getAvoidAreas}.
 */
public class AMapNavi {

    /** Route error codes. */
    static final int ROUTE_OK = 0;
    static final int ERROR_START = 3;
    static final int ERROR_END = 6;
    /** Navigation type reported to onStartNavi: real (GPS) navigation. */
    static final int NAVI_TYPE_GPS = 1;
    static final long NAVI_INTERVAL_MS = 1000;
    static final float ARRIVAL_M = 20;

    private static AMapNavi instance;
    private static int nextRouteId = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    /** Avoid areas per car info instance (the key is the object, not its values). */
    private final Map<AMapCarInfo, List<List<NaviLatLng>>> avoidAreas = new HashMap<>();
    private final Context context;
    private final Runnable guidance = this::guide;
    private AMapNaviPath naviPath;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            if (context == null) {
                throw new AMapException("context is null");
            }
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /** Drops the instance; the next getInstance makes a new one. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance.listeners.clear();
            instance = null;
        }
    }

    /** A stable id of this installation, made once and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("amap_navi_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setCarInfo(AMapCarInfo carInfo) {
    }

    public void setAvoidAreas(AMapCarInfo carInfo, List<List<NaviLatLng>> areas) {
        avoidAreas.put(carInfo, areas);
    }

    public void clearAvoidAreas(AMapCarInfo carInfo) {
        avoidAreas.remove(carInfo);
    }

    /** Host hook: the avoid areas set for this car info instance, or null. */
    public List<List<NaviLatLng>> getAvoidAreas(AMapCarInfo carInfo) {
        return avoidAreas.get(carInfo);
    }

    /**
     * Plans a route from the first start through the way points (may be null) to the last end.
     * A missing start or end makes a failure. Returns false when the request is refused.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final AMapCalcRouteResult result;
        if (from == null || from.isEmpty() || from.get(0) == null) {
            result = new AMapCalcRouteResult(ERROR_START, null, "start point error", "no start point given");
        } else if (to == null || to.isEmpty() || to.get(to.size() - 1) == null) {
            result = new AMapCalcRouteResult(ERROR_END, null, "end point error", "no end point given");
        } else {
            List<NaviLatLng> ways = new ArrayList<>();
            if (wayPoints != null) {
                for (NaviLatLng way : wayPoints) {
                    if (way != null) {
                        ways.add(way);
                    }
                }
            }
            naviPath = new AMapNaviPath(from.get(0), ways, to.get(to.size() - 1));
            result = new AMapCalcRouteResult(ROUTE_OK, new int[]{nextRouteId++}, "success", "route of "
                    + naviPath.getAllLength() + " m, strategy " + strategy);
        }
        handler.post(() -> deliver(result));
        return result.getErrorCode() == ROUTE_OK;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** Navigation along the planned path: onStartNavi, then the device position every second until arrival. */
    void startNavi(int type) {
        if (naviPath == null) {
            return;
        }
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(type);
        }
        INaviInfoCallback page = AmapNaviPage.getInstance().callback();
        if (page != null) {
            page.onStartNavi(type);
        }
        handler.removeCallbacks(guidance);
        handler.post(guidance);
    }

    public void stopNavi() {
        handler.removeCallbacks(guidance);
    }

    /** Stops the navigation of the instance, if there is one. */
    static synchronized void stopAny() {
        if (instance != null) {
            instance.stopNavi();
        }
    }

    /** Speaks the text: printed to standard output with the prefix "TTS: ". */
    public boolean playTTS(String text, boolean force) {
        System.out.println("TTS: " + text);
        return true;
    }

    private void deliver(AMapCalcRouteResult result) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            if (result.getErrorCode() == ROUTE_OK) {
                listener.onCalculateRouteSuccess(result);
                listener.onCalculateRouteSuccess(result.getRouteid());
            } else {
                listener.onCalculateRouteFailure(result);
                listener.onCalculateRouteFailure(result.getErrorCode());
            }
        }
        if (AmapNaviPage.getInstance().routeCalculated(result)) {
            startNavi(NAVI_TYPE_GPS);
        }
    }

    private void guide() {
        Location fix = DeviceLocation.fixOrNull(context);
        if (fix == null) {
            handler.postDelayed(guidance, NAVI_INTERVAL_MS);
            return;
        }
        AMapNaviLocation location = new AMapNaviLocation(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
        INaviInfoCallback page = AmapNaviPage.getInstance().callback();
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChange(location);
        }
        if (page != null) {
            page.onLocationChange(location);
        }
        NaviLatLng end = naviPath.getEndPoint();
        if (AMapUtils.calculateLineDistance(new LatLng(fix.getLatitude(), fix.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude())) > ARRIVAL_M) {
            handler.postDelayed(guidance, NAVI_INTERVAL_MS);
            return;
        }
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onArriveDestination();
        }
        if (page != null) {
            page.onArriveDestination(false);
        }
    }
}
