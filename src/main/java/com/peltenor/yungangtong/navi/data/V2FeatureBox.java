/*
 * Named polygon, a name plus a list of vertices, that can travel through Android Parcels.
 * writeToParcel writes the name and then the vertex list, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package com.peltenor.yungangtong.navi.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class V2FeatureBox implements Parcelable {

    private String name;
    /**
     * 多边形的顶点
     */
    private List<LatLng> latLngs;

    public V2FeatureBox() {
    }

    protected V2FeatureBox(Parcel in) {
        name = in.readString();
        // The vertices are rebuilt into a new list with LatLng.CREATOR; if a null list was
        // written, this reads back null.
        latLngs = in.createTypedArrayList(LatLng.CREATOR);
    }

    public static final Creator<V2FeatureBox> CREATOR = new Creator<V2FeatureBox>() {
        @Override
        public V2FeatureBox createFromParcel(Parcel in) {
            return new V2FeatureBox(in);
        }

        @Override
        public V2FeatureBox[] newArray(int size) {
            return new V2FeatureBox[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(latLngs);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this box.
     */
    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public void setLatLngs(List<LatLng> latLngs) {
        this.latLngs = latLngs;
    }
}
