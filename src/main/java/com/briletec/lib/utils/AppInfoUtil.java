package com.briletec.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Information about and shortcuts for this app.
 */
public class AppInfoUtil {

    /**
     * Opens this app's details page in the system settings, where permissions can be granted.
     */
    public static void startPhoneSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
