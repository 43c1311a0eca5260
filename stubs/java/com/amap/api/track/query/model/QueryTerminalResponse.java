// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track.query.model;

/** A terminal answer; the terminal id is 0 when there is none. */
public class QueryTerminalResponse extends BaseResponse {

    private final long tid;

    public QueryTerminalResponse(long tid, String errorMsg) {
        super(errorMsg);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
