// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

/** Which page the navigation UI opens on. */
public enum AmapPageType {
    ROUTE, NAVI
}
