// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

/** Vehicle kinds a route is planned for. */
public enum AmapNaviType {
    DRIVER
}
