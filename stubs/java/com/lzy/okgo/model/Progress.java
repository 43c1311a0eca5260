// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo.model;

/**
 * Download progress: bytes written so far, the total (-1 when unknown) and their fraction 0..1.
 */
public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
