/*
 * Pairs a navigation coordinate with a display name for a custom waypoint; both fields are public
 * and can be changed.
 */
package com.peltenor.yungangtong.navi.data;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 表示自定义途经点
 */
public class V2CustomWayPoint {
    public NaviLatLng point;
    public String name;

    public V2CustomWayPoint(NaviLatLng point, String name) {
        this.point = point;
        this.name = name;
    }
}
