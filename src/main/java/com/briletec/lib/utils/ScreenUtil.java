package com.briletec.lib.utils;

import android.content.Context;
import android.view.WindowManager;

import com.briletec.lib.BaseApplication;

/**
 * 屏幕尺寸
 */

public class ScreenUtil {

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        return screenWidth;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();


        return screenHeight;
    }
}
