// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A calculated route: straight segments from the start through the way points to the end. */
public class AMapNaviPath {

    private final NaviLatLng startPoint;
    private final NaviLatLng endPoint;
    private final List<NaviLatLng> wayPoints;
    private final List<NaviLatLng> coordList = new ArrayList<>();

    public AMapNaviPath(NaviLatLng startPoint, List<NaviLatLng> wayPoints, NaviLatLng endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.wayPoints = new ArrayList<>(wayPoints);
        coordList.add(startPoint);
        coordList.addAll(wayPoints);
        coordList.add(endPoint);
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public List<NaviLatLng> getWayPoint() {
        return wayPoints;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    /** Length in metres, along the great circle of each segment. */
    public int getAllLength() {
        double metres = 0;
        for (int i = 1; i < coordList.size(); i++) {
            NaviLatLng a = coordList.get(i - 1);
            NaviLatLng b = coordList.get(i);
            metres += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
        }
        return (int) Math.round(metres);
    }
}
