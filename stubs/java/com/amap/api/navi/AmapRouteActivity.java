// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DeviceLocation;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

/**
 * The navigation page opened by {@link AmapNaviPage}: an {@link AMapNaviView} with the app's id
 * "navi_view" that plans the route in the extra "data". While navigating, the callback gets the
 * device position every second (onLocationChange).
 */
public class AmapRouteActivity extends Activity {

    static final long NAVI_INTERVAL_MS = 1000;
    /** Navigation type reported to onStartNavi: real (GPS) navigation. */
    static final int NAVI_TYPE_GPS = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviView naviView;

    private final Runnable naviTick = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            handler.postDelayed(this, NAVI_INTERVAL_MS);
            Location fix = DeviceLocation.fixOrNull(AmapRouteActivity.this);
            INaviInfoCallback callback = AmapNaviPage.getInstance().callback();
            if (fix != null && callback != null) {
                callback.onLocationChange(new AMapNaviLocation(new NaviLatLng(fix.getLatitude(), fix.getLongitude())));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviView = new AMapNaviView(this);
        int id = getResources().getIdentifier("navi_view", "id", getPackageName());
        if (id != 0) {
            naviView.setId(id);
        }
        setContentView(naviView);
        AmapNaviPage page = AmapNaviPage.getInstance();
        page.attach(this);
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            data.setClassLoader(getClassLoader());
        }
        AmapNaviParams params = page.params();
        naviView.onCreate(data, this, params != null ? params.getPageType() : AmapPageType.ROUTE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        stopNavi();
        naviView.onDestroy();
        AmapNaviPage.getInstance().detach(this);
        super.onDestroy();
    }

    void startNavi() {
        INaviInfoCallback callback = AmapNaviPage.getInstance().callback();
        if (callback != null) {
            callback.onStartNavi(NAVI_TYPE_GPS);
        }
        handler.removeCallbacks(naviTick);
        handler.post(naviTick);
    }

    void stopNavi() {
        handler.removeCallbacks(naviTick);
    }
}
