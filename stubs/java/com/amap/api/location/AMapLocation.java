// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/** A location result: error code 0 with the device fix, or a non-zero code with an error info. */
public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;
    String province = "";
    String city = "";
    String country = "";
    String address = "";

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }
}
