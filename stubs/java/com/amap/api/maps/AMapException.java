// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.maps;

/** A checked failure of the AMap SDK. */
public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
