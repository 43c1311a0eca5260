/*
 * Mutable holder for one network result: the response body text, a flag telling whether it came
 * from a cache, and any throwable recorded for the call.
 */
package com.briletec.lib.network.bean;

public final class NetResponse {
    private String  body;
    private boolean isFromCache;

    private Throwable throwable;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Throwable getException() {
        return throwable;
    }

    public void setException(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }
}
