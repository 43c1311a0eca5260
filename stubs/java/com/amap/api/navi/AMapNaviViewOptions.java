// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.graphics.Bitmap;

/** Settings of an {@link AMapNaviView}; it keeps the values set. */
public class AMapNaviViewOptions {

    private Bitmap startPointBitmap;
    private Bitmap endPointBitmap;
    private boolean settingMenuEnabled;

    public void setStartPointBitmap(Bitmap bitmap) {
        startPointBitmap = bitmap;
    }

    public Bitmap getStartPointBitmap() {
        return startPointBitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPointBitmap = bitmap;
    }

    public Bitmap getEndPointBitmap() {
        return endPointBitmap;
    }

    public void setSettingMenuEnabled(boolean enabled) {
        settingMenuEnabled = enabled;
    }

    public boolean isSettingMenuEnabled() {
        return settingMenuEnabled;
    }
}
