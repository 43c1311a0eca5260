package com.solrilix.speed.showbigimage.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Window size from the display metrics.
 */
public class JWindowUtil {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Ratio of window width to height.
     */
    public static float getWindowScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (dm.widthPixels * 1.0f) / dm.heightPixels;
    }
}
