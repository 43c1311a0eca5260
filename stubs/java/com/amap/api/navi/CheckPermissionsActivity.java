// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** An activity that asks once, on its first resume, for the location permissions it lacks. */
public class CheckPermissionsActivity extends Activity {

    private static final int REQUEST_CODE = 0;
    private static final String[] NEEDED = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private boolean asked;

    @Override
    protected void onResume() {
        super.onResume();
        if (asked) {
            return;
        }
        asked = true;
        List<String> missing = new ArrayList<>();
        for (String permission : NEEDED) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
