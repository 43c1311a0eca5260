// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.DeviceLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}. It draws nothing: it keeps the markers, polygons and texts added,
 * the camera, and the listeners, and hands the device fix to the "my location" listener.
 * Host hooks: {@link #clickMarker}, {@link #clickMap}, {@link #getMarkers}, {@link #getPolygons},
 * {@link #getTexts}.
 */
public class AMap {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    /** Gets camera moves: once as it starts and once as it finishes. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /** Returns true when the click is consumed. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final View host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean loaded;

    private final Runnable myLocationTick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, Math.max(1000, myLocationStyle.getInterval()));
            Location fix = DeviceLocation.fixOrNull(host.getContext());
            if (fix != null && myLocationListener != null) {
                myLocationListener.onMyLocationChange(new Location(fix));
            }
        }
    };

    AMap(View host) {
        this.host = host;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, host.getWidth(), host.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(options, texts);
        texts.add(text);
        return text;
    }

    /** Moves the camera at once and tells the camera listeners. */
    public void animateCamera(CameraUpdate update) {
        camera = update.apply(camera, host.getWidth(), host.getHeight());
        List<OnCameraChangeListener> listeners = new ArrayList<>(cameraListeners);
        if (cameraListener != null) {
            listeners.add(0, cameraListener);
        }
        for (OnCameraChangeListener listener : listeners) {
            listener.onCameraChange(camera);
        }
        for (OnCameraChangeListener listener : listeners) {
            listener.onCameraChangeFinish(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.remove(listener);
        if (cameraListener == listener) {
            cameraListener = null;
        }
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /** While enabled, the listener gets the device fix now and every style interval. */
    public void setMyLocationEnabled(boolean enabled) {
        handler.removeCallbacks(myLocationTick);
        if (enabled) {
            handler.post(myLocationTick);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Host hook: a tap on a visible marker of this map; returns whether the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return markers.contains(marker) && marker.isVisible() && markerClickListener != null
                && markerClickListener.onMarkerClick(marker);
    }

    /** Host hook: a tap on the map at a point (not on a marker). */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Host hook: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Host hook: the polygons on the map, oldest first. */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** Host hook: the texts on the map, oldest first. */
    public List<Text> getTexts() {
        return new ArrayList<>(texts);
    }

    static float clampZoom(float zoom) {
        return Float.isNaN(zoom) ? MIN_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Called by the view once it is attached: the map counts as loaded. */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    /** Called by the view's onDestroy: stops "my location". */
    void destroy() {
        setMyLocationEnabled(false);
    }
}
