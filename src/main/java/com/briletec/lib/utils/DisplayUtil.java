package com.briletec.lib.utils;

import android.content.res.Resources;

/**
 * Unit conversion for the display.
 */
public class DisplayUtil {

    /**
     * Converts dp to pixels with the display density, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
