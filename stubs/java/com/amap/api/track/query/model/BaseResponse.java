// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track.query.model;

/** A track-service answer: success, or an error message. */
public class BaseResponse {

    private final String errorMsg;

    /** errorMsg null means success. */
    public BaseResponse(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
