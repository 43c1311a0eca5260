// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

/** Events of the page started by {@link AmapNaviPage}. */
public interface INaviInfoCallback {

    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean isEmulator);

    void onArrivedWayPoint(int wayId);

    void onStartNavi(int type);

    void onCalculateRouteFailure(int errorCode);

    void onReCalculateRoute(int type);

    void onExitPage(int type);

    void onStrategyChanged(int strategy);

    void onCalculateRouteSuccess(int[] routeIds);

    void onMapTypeChanged(int type);

    void onBroadcastModeChanged(int mode);

    void onNaviDirectionChanged(int mode);

    void onDayAndNightModeChanged(int mode);

    void onScaleAutoChanged(boolean auto);

    void onStopSpeaking();

    View getCustomNaviBottomView();

    View getCustomNaviView();

    View getCustomMiddleView();
}
