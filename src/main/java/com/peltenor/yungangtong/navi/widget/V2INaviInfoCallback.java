/*
 * Implements every callback of the map SDK's navigation info interface with an empty body, and its
 * three custom view getters return null. A subclass can then override only the events it cares
 * about. Nothing here holds state or reacts to navigation events.
 */
package com.peltenor.yungangtong.navi.widget;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * 适配器，用来避免写一堆没啥用的空方法
 */
public class V2INaviInfoCallback implements INaviInfoCallback {

    /**
     * Like every other override in this class, this ignores the event, so a subclass must override
     * it to act on it.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String routeName) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(final int wayID) {

    }

    @Override
    public void onStartNavi(final int type) {

    }

    @Override
    public void onCalculateRouteFailure(final int errorInfo) {

    }

    @Override
    public void onReCalculateRoute(final int type) {

    }

    @Override
    public void onExitPage(final int type) {

    }

    @Override
    public void onStrategyChanged(final int strategyType) {

    }

    @Override
    public void onCalculateRouteSuccess(final int[] ints) {

    }

    @Override
    public void onMapTypeChanged(final int mapType) {

    }

    @Override
    public void onBroadcastModeChanged(final int broadcastMode) {

    }

    @Override
    public void onNaviDirectionChanged(final int directionMode) {

    }

    @Override
    public void onDayAndNightModeChanged(final int dayOrNightMode) {

    }

    @Override
    public void onScaleAutoChanged(final boolean isScaleAuto) {

    }

    @Override
    public void onStopSpeaking() {

    }

    /**
     * Supplies no custom view. A subclass that wants one overrides this getter or one of the two
     * getters below.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }
}
