// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

/** A polygon geofence made by {@link GeoFenceClient}; sent along with each fence broadcast. */
public class GeoFence implements Parcelable {

    /**
     * The stub keeps the fence id, custom id and points only as package-private fields, while the
     * AMap class exposes them through public getters such as getFenceId and getCustomId.
     */
    final String fenceId;
    final String customId;
    final List<DPoint> points;

    GeoFence(String fenceId, String customId, List<DPoint> points) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.points = points;
    }

    /** True when the point lies inside the outline (ray casting). */
    boolean contains(double lat, double lng) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            DPoint a = points.get(i);
            DPoint b = points.get(j);
            if ((a.getLatitude() > lat) != (b.getLatitude() > lat)
                    && lng < (b.getLongitude() - a.getLongitude()) * (lat - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fenceId);
        dest.writeString(customId);
        dest.writeInt(points.size());
        for (DPoint p : points) {
            dest.writeDouble(p.getLatitude());
            dest.writeDouble(p.getLongitude());
        }
    }

    public static final Creator<GeoFence> CREATOR = new Creator<GeoFence>() {
        @Override
        public GeoFence createFromParcel(Parcel in) {
            String fenceId = in.readString();
            String customId = in.readString();
            int n = in.readInt();
            List<DPoint> points = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                points.add(new DPoint(in.readDouble(), in.readDouble()));
            }
            return new GeoFence(fenceId, customId, points);
        }

        @Override
        public GeoFence[] newArray(int size) {
            return new GeoFence[size];
        }
    };
}
