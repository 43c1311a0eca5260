// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Vehicle data for route planning; it keeps the values set. */
public class AMapCarInfo implements Parcelable {

    private String carNumber;
    private String carType;
    private String vehicleHeight;
    private String vehicleWidth;
    private String vehicleLength;
    private String vehicleWeight;
    private String vehicleLoad;
    private String vehicleAxis;
    private String vehicleSize;
    private boolean restriction;
    private boolean vehicleLoadSwitch;

    public AMapCarInfo() {
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleAxis(String vehicleAxis) {
        this.vehicleAxis = vehicleAxis;
    }

    public void setVehicleSize(String vehicleSize) {
        this.vehicleSize = vehicleSize;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }

    public void setVehicleLoadSwitch(boolean vehicleLoadSwitch) {
        this.vehicleLoadSwitch = vehicleLoadSwitch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carNumber);
        dest.writeString(carType);
        dest.writeString(vehicleHeight);
        dest.writeString(vehicleWidth);
        dest.writeString(vehicleLength);
        dest.writeString(vehicleWeight);
        dest.writeString(vehicleLoad);
        dest.writeString(vehicleAxis);
        dest.writeString(vehicleSize);
        dest.writeInt(restriction ? 1 : 0);
        dest.writeInt(vehicleLoadSwitch ? 1 : 0);
    }

    public static final Creator<AMapCarInfo> CREATOR = new Creator<AMapCarInfo>() {
        @Override
        public AMapCarInfo createFromParcel(Parcel in) {
            AMapCarInfo info = new AMapCarInfo();
            info.carNumber = in.readString();
            info.carType = in.readString();
            info.vehicleHeight = in.readString();
            info.vehicleWidth = in.readString();
            info.vehicleLength = in.readString();
            info.vehicleWeight = in.readString();
            info.vehicleLoad = in.readString();
            info.vehicleAxis = in.readString();
            info.vehicleSize = in.readString();
            info.restriction = in.readInt() != 0;
            info.vehicleLoadSwitch = in.readInt() != 0;
            return info;
        }

        @Override
        public AMapCarInfo[] newArray(int size) {
            return new AMapCarInfo[size];
        }
    };
}
