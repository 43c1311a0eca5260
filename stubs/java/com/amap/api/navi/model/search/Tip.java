// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.model.search;

/** A search suggestion; it keeps the values read back. */
public class Tip {

    private String name;
    private String address;
    private LatLonPoint point;

    public void setID(String id) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setTypeCode(String typeCode) {
    }

    public void setPosition(LatLonPoint point) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
