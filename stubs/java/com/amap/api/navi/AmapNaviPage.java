// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;

/**
 * Opens the navigation page ({@link AmapRouteActivity} or a subclass) and hands its events to the
 * {@link INaviInfoCallback}. The page gets the extra "data": start_poi, end_poi (NaviPoi), ways
 * (ArrayList of NaviPoi) and car_info.
 */
public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams params;
    private INaviInfoCallback callback;
    private AmapRouteActivity page;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        showRouteActivity(context, params, callback, AmapRouteActivity.class);
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback, Class<?> activityClass) {
        this.params = params;
        this.callback = callback;
        Bundle data = new Bundle();
        data.putParcelable("start_poi", params.getStart() != null ? new NaviPoi(params.getStart()) : null);
        data.putParcelable("end_poi", params.getEnd() != null ? new NaviPoi(params.getEnd()) : null);
        ArrayList<NaviPoi> ways = new ArrayList<>();
        for (Poi way : params.getWays()) {
            ways.add(new NaviPoi(way));
        }
        data.putParcelableArrayList("ways", ways);
        data.putParcelable("car_info", params.getCarInfo());
        Intent intent = new Intent(context, activityClass != null ? activityClass : AmapRouteActivity.class);
        intent.putExtra("data", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Closes the open navigation page, if any. */
    public void exitRouteActivity() {
        if (page != null) {
            page.finish();
        }
    }

    AmapNaviParams params() {
        return params;
    }

    /** The callback of the open page, or null when no page is open. */
    INaviInfoCallback callback() {
        return page != null ? callback : null;
    }

    void attach(AmapRouteActivity activity) {
        page = activity;
    }

    /** The page closed: the callback gets onExitPage. */
    void detach(AmapRouteActivity activity) {
        if (page != activity) {
            return;
        }
        page = null;
        if (callback != null) {
            callback.onExitPage(0);
        }
        if (params != null && params.isNeedDestroyDriveManagerInstanceWhenNaviExit()) {
            AMapNavi.destroy();
        }
    }

    /** A route result while the page is open; true when it starts navigation (a route on the NAVI page). */
    boolean routeCalculated(AMapCalcRouteResult result) {
        if (page == null) {
            return false;
        }
        boolean ok = result.getErrorCode() == AMapNavi.ROUTE_OK;
        if (callback != null) {
            if (ok) {
                callback.onCalculateRouteSuccess(result.getRouteid());
            } else {
                callback.onCalculateRouteFailure(result.getErrorCode());
            }
        }
        return ok && params != null && params.getPageType() == AmapPageType.NAVI;
    }
}
