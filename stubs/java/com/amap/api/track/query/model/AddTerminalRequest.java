// Stand-in for the AMap SDK (not served by any registry): plain working behaviour, only the members this app calls.
package com.amap.api.track.query.model;

/** Creates a terminal with a name within a service. */
public class AddTerminalRequest {

    private final String terminal;
    private final long serviceId;

    public AddTerminalRequest(String terminal, long serviceId) {
        this.terminal = terminal;
        this.serviceId = serviceId;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getServiceId() {
        return serviceId;
    }
}
