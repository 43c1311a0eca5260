// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track.query.model;

/** The answer to a request with invalid parameters. */
public class ParamErrorResponse extends BaseResponse {

    public ParamErrorResponse(String errorMsg) {
        super(errorMsg);
    }
}
