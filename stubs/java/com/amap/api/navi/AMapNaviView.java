// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.location.DeviceLocation;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapView;
import com.amap.api.navi.custom.IInputTipsListener;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.search.Tip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The navigation page as a plain view with a map that draws nothing. {@link #onCreate(Bundle,
 * Activity, AmapPageType)} plans the route given in the bundle ("start_poi", "end_poi", "ways",
 * "car_info") through {@link AMapNavi}; a missing start means the device position. Host hooks
 * play the user on the page's controls: the search box and its tips, start navigation, cancel, exit.
 */
public class AMapNaviView extends MapView {

    private AMapNaviViewListener viewListener;
    private IInputTipsListener inputTipsListener;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    /** The planned route: start (empty when unknown), way points and end (null: no route on this page). */
    private final List<NaviLatLng> from = new ArrayList<>();
    private final List<NaviLatLng> wayPoints = new ArrayList<>();
    private NaviLatLng end;
    /** The tips shown under the search box; null while the app has not answered. */
    private List<Tip> tips = new ArrayList<>();

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle state, Activity activity, AmapPageType type) {
        onCreate(state);
        NaviPoi end = state != null ? state.getParcelable("end_poi") : null;
        if (end == null) {
            return;
        }
        NaviPoi start = state.getParcelable("start_poi");
        List<NaviPoi> ways = state.getParcelableArrayList("ways");
        AMapCarInfo carInfo = state.getParcelable("car_info");
        if (start != null) {
            from.add(toNavi(start));
        } else {
            Location fix = DeviceLocation.fixOrNull(getContext());
            if (fix != null) {
                from.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
            }
        }
        if (ways != null) {
            for (NaviPoi way : ways) {
                wayPoints.add(toNavi(way));
            }
        }
        this.end = toNavi(end);
        AMapNavi navi = navi();
        if (navi != null && carInfo != null) {
            navi.setCarInfo(carInfo);
        }
        plan();
    }

    /** Host hook: the user types into the search box; the app's input-tips listener answers into {@link #getTips()}. */
    public void typeInSearchBox(String text) {
        if (inputTipsListener != null) {
            tips = null;
            inputTipsListener.onInputChange(text, result -> tips = result != null ? result : new ArrayList<>());
        }
    }

    /** Host hook: the tips shown under the search box, or null while the app has not answered. */
    public List<Tip> getTips() {
        return tips;
    }

    /** Host hook: the user picks a shown tip; on a page with a route it becomes a way point and the route is planned again. */
    public boolean pickTip(String name) {
        if (tips == null || end == null) {
            return false;
        }
        for (Tip tip : tips) {
            if (name.equals(tip.getName())) {
                wayPoints.add(new NaviLatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
                plan();
                return true;
            }
        }
        return false;
    }

    /** Host hook: the start-navigation control; on a page with a route, navigation starts. */
    public void pressStartNavi() {
        AMapNavi navi = navi();
        if (end != null && navi != null) {
            navi.startNavi(AMapNavi.NAVI_TYPE_GPS);
        }
    }

    /** Host hook: the back/cancel control: navigation stops and the view listener gets onNaviCancel. */
    public void pressCancel() {
        AMapNavi.stopAny();
        if (viewListener != null) {
            viewListener.onNaviCancel();
        }
    }

    /** Host hook: the exit control: the view listener gets onAMapNaviViewExit. */
    public void pressExit() {
        if (viewListener != null) {
            viewListener.onAMapNaviViewExit();
        }
    }

    /** The page handles no back step of its own: true means the host may close. */
    public boolean onBackPressed() {
        return true;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }

    public void setInputTipsListener(IInputTipsListener listener) {
        inputTipsListener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
    }

    public void setTrafficLightsVisible(boolean visible) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewListener != null) {
            viewListener.onNaviViewLoaded();
        }
    }

    private AMapNavi navi() {
        try {
            return AMapNavi.getInstance(getContext());
        } catch (AMapException e) {
            return null; // no navigation instance, so no route
        }
    }

    private void plan() {
        AMapNavi navi = navi();
        if (navi != null) {
            navi.calculateDriveRoute(from, Collections.singletonList(end), wayPoints, 0);
        }
    }

    private static NaviLatLng toNavi(NaviPoi poi) {
        return new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
    }
}
