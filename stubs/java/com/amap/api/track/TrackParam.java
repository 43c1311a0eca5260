// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track;

/** Which track a client reports to: service id, terminal id and (optional) track id. */
public class TrackParam {

    private final long serviceId;
    private final long terminalId;
    private long trackId;

    public TrackParam(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getSId() {
        return serviceId;
    }

    public long getTId() {
        return terminalId;
    }

    public long getTrackId() {
        return trackId;
    }
}
