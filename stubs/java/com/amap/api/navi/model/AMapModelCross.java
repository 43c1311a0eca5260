// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.model;

/** Navigation event data; no navigation engine runs here, so the app only meets it as a parameter type. */
public class AMapModelCross {
}
