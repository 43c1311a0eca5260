package com.peltenor.yungangtong.navi.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hides the status bar of a full-screen map page.
 */
public class StatusBarHelper {

    /**
     * Uses window flags only, so it also works before setContentView / super.onCreate.
     */
    public static void hideStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
