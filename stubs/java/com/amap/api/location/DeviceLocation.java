// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Internal to the stand-in: the one location source of every AMap feature here (location client,
 * the map's "my location", geofences, navigation page, track gathering). It is the device's last
 * known fix from {@link LocationManager}, GPS first, then network.
 */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    /** The device's last known fix, or null when there is none. Throws without location permission. */
    public static Location lastFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** Like {@link #lastFix}, with a missing permission counted as no fix. */
    public static Location fixOrNull(Context context) {
        try {
            return lastFix(context);
        } catch (SecurityException e) {
            return null;
        }
    }
}
