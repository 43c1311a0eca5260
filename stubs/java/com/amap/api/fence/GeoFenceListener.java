// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.fence;

import java.util.List;

/** Receives the result of {@link GeoFenceClient#addGeoFence}: error code 0 on success. */
public interface GeoFenceListener {

    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
