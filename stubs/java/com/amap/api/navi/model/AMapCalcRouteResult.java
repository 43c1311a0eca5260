// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.navi.model;

import java.util.Arrays;

/** The outcome of a route calculation: error code 0 with the route ids, or a failure code. */
public class AMapCalcRouteResult {

    private final int errorCode;
    private final int[] routeIds;
    private final String errorDescription;
    private final String errorDetail;

    public AMapCalcRouteResult(int errorCode, int[] routeIds, String errorDescription, String errorDetail) {
        this.errorCode = errorCode;
        this.routeIds = routeIds;
        this.errorDescription = errorDescription;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeIds;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public String toString() {
        return "AMapCalcRouteResult{errorCode=" + errorCode + ", routeIds=" + Arrays.toString(routeIds)
                + ", errorDescription=" + errorDescription + ", errorDetail=" + errorDetail + "}";
    }
}
