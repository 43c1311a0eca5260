// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.location;

/** A latitude/longitude pair, used for geofence outlines. */
public class DPoint {

    private final double latitude;
    private final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
