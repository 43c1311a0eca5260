// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;

/** {@link AMapNaviListener} with the driving events. */
public interface AMapNaviDriveListener extends AMapNaviListener {

    void onUpdateDriveEvent(AMapNaviDriveEvent event);

    void onUpdateNaviSpeedLimitSection(int speed);

    void onUpdateDriveComfort(AMapNaviDriveComfort comfort);
}
