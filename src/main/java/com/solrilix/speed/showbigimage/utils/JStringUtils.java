/*
 * Builds a black color string whose alpha comes from a fraction clamped to 0..1.
 */
package com.solrilix.speed.showbigimage.utils;

public class JStringUtils {
    // 获取黑色透明度,当alpha = 0.4 时，颜色为：#66000000
    public static String getBlackAlphaBg(float alpha) {
        alpha = alpha >= 1 ? 1 : alpha;
        alpha = alpha <= 0 ? 0.0f : alpha;
        // 0.4 gives 102, shown as 66; 0.02 gives 5, padded to 05.
        String strAlpha = Integer.toHexString((int) (255 * alpha));
        strAlpha = strAlpha.length() == 1 ? "0" + strAlpha : strAlpha;
        return "#" + (strAlpha.length() == 0 ? "00" : strAlpha) + "000000";
    }
}
