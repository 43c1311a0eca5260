// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.location;

/** Receives the results of {@link AMapLocationClient}. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
