// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.navi.model.NaviLatLng;

/** Settings of a marker on the navigation map; it keeps the values set. */
public class AMapNaviMarkerOptions {

    private NaviLatLng position;
    private String title;
    private BitmapDescriptor bitmapDescriptor;

    public void setPosition(NaviLatLng position) {
        this.position = position;
    }

    public NaviLatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }
}
