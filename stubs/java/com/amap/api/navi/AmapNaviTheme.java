// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

/** Colour themes of the navigation page. */
public enum AmapNaviTheme {
    BLUE, WHITE, BLACK
}
