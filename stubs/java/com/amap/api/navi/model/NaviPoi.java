// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

/** A named route point. */
public class NaviPoi implements Parcelable {

    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public NaviPoi(Poi poi) {
        this(poi.getName(), poi.getCoordinate(), poi.getPoiId());
    }

    private NaviPoi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(coordinate, flags);
        dest.writeString(poiId);
    }

    public static final Creator<NaviPoi> CREATOR = new Creator<NaviPoi>() {
        @Override
        public NaviPoi createFromParcel(Parcel in) {
            return new NaviPoi(in.readString(), in.readParcelable(LatLng.class.getClassLoader()), in.readString());
        }

        @Override
        public NaviPoi[] newArray(int size) {
            return new NaviPoi[size];
        }
    };
}
