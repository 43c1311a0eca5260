package com.briletec.lib.permission;

import android.Manifest;

/**
 * Runtime permission names grouped by purpose.
 */
public final class Permission {

    public static final class Group {
        /** Coarse and fine location. */
        public static final String[] LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        };
    }
}
