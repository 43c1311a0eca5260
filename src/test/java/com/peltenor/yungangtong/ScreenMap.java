package com.peltenor.yungangtong;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.amap.api.navi.AMapNaviView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** For the start command and tests: the map a screen shows, its markers, and the device's location. */
public final class ScreenMap {

    private ScreenMap() {
    }

    /** The map of the first MapView (an AMapNaviView is one) in the activity's view tree. */
    public static AMap of(Activity activity) {
        MapView view = find(activity.getWindow().getDecorView());
        if (view == null) {
            throw new IllegalArgumentException("no map on " + activity.getClass().getSimpleName());
        }
        return view.getMap();
    }

    /** The screen's navigation page view (the SDK's page with its controls), or null when it has none. */
    public static AMapNaviView naviView(Activity activity) {
        MapView view = find(activity.getWindow().getDecorView());
        return view instanceof AMapNaviView ? (AMapNaviView) view : null;
    }

    /** The screen's map in one line (camera, shown markers, texts, polygons), or null when there is none. */
    public static String describe(Activity activity) {
        MapView view = find(activity.getWindow().getDecorView());
        if (view == null) {
            return null;
        }
        AMap map = view.getMap();
        List<String> shown = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                shown.add(String.valueOf(marker.getTitle()));
            }
        }
        List<String> texts = new ArrayList<>();
        for (Text text : map.getTexts()) {
            texts.add(text.getText());
        }
        CameraPosition camera = map.getCameraPosition();
        return String.format(Locale.US, "zoom %.1f at %.5f,%.5f; markers %d, shown %s; texts %s; polygons %d",
                camera.zoom, camera.target.latitude, camera.target.longitude, map.getMarkers().size(), shown,
                texts, map.getPolygons().size());
    }

    /** The visible marker with this title. */
    public static Marker marker(AMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle()) && marker.isVisible()) {
                return marker;
            }
        }
        throw new IllegalArgumentException("no marker " + title);
    }

    /** Sets the device's last known location for GPS and network, as the phone's location service would. */
    public static void setDeviceLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
    }

    private static MapView find(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
