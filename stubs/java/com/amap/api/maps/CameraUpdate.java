// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** A camera move made by {@link CameraUpdateFactory}. */
public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int[] padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int... padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, for a map of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, AMap.clampZoom(zoom), current.tilt, current.bearing);
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double spanX = Math.abs(Projection.worldX(ne.longitude) - Projection.worldX(sw.longitude));
        double spanY = Math.abs(Projection.worldY(sw.latitude) - Projection.worldY(ne.latitude));
        int freeX = width - padding[0] - padding[2];
        int freeY = height - padding[1] - padding[3];
        float fit = current.zoom;
        if (freeX > 0 && freeY > 0) {
            fit = (float) Math.min(Math.log(freeX / spanX), Math.log(freeY / spanY)) / (float) Math.log(2);
        }
        return new CameraPosition(center, AMap.clampZoom(fit), current.tilt, current.bearing);
    }
}
