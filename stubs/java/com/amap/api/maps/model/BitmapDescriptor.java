// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.maps.model;

/** An icon image for markers; the stand-in map draws none. */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
