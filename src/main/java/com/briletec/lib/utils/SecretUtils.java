package com.briletec.lib.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifiers of this installation.
 */
public class SecretUtils {

    /**
     * Returns the device id sent to the server: a random UUID made on first use and kept in the
     * preferences, so it stays the same until the app data is cleared.
     */
    public static synchronized String getAppRegisterId() {
        String id = SPUtil.getAppUUID();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtil.setAppUUID(id);
        }
        return id;
    }
}
