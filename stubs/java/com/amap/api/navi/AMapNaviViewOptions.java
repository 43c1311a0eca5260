// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.graphics.Bitmap;

/** Settings of an {@link AMapNaviView} (the stand-in draws no route, so they change nothing). */
public class AMapNaviViewOptions {

    public void setStartPointBitmap(Bitmap bitmap) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setSettingMenuEnabled(boolean enabled) {
    }
}
