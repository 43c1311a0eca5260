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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The navigation page as a plain view with a map that draws nothing. {@link #onCreate(Bundle,
 * Activity, AmapPageType)} plans the route given in the bundle ("start_poi", "end_poi", "ways",
 * "car_info") through {@link AMapNavi}; a missing start means the device position. Host hooks:
 * {@link #getAMapNaviViewListener()} and {@link #getInputTipsListener()} raise the page UI events.
 */
public class AMapNaviView extends MapView {

    private AMapNaviViewListener viewListener;
    private IInputTipsListener inputTipsListener;
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();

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
        List<NaviLatLng> from = new ArrayList<>();
        if (start != null) {
            from.add(toNavi(start));
        } else {
            Location fix = DeviceLocation.fixOrNull(getContext());
            if (fix != null) {
                from.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
            }
        }
        List<NaviLatLng> wayPoints = new ArrayList<>();
        if (ways != null) {
            for (NaviPoi way : ways) {
                wayPoints.add(toNavi(way));
            }
        }
        try {
            AMapNavi navi = AMapNavi.getInstance(activity != null ? activity : getContext());
            if (carInfo != null) {
                navi.setCarInfo(carInfo);
            }
            navi.calculateDriveRoute(from, Collections.singletonList(toNavi(end)), wayPoints, 0);
        } catch (AMapException ignored) {
            // No navigation instance, so no route.
        }
    }

    /** The page handles no back step of its own: true means the host may close. */
    public boolean onBackPressed() {
        return true;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        viewListener = listener;
    }

    /** Host hook: the page UI listener, to raise e.g. onNaviCancel or onAMapNaviViewExit. */
    public AMapNaviViewListener getAMapNaviViewListener() {
        return viewListener;
    }

    public void setInputTipsListener(IInputTipsListener listener) {
        inputTipsListener = listener;
    }

    /** Host hook: the search-box listener, to feed typed text. */
    public IInputTipsListener getInputTipsListener() {
        return inputTipsListener;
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

    private static NaviLatLng toNavi(NaviPoi poi) {
        return new NaviLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude);
    }
}
