// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo.model;

/**
 * Download progress: the fraction 0..1 of the total (-1 when unknown) written so far.
 */
public class Progress {

    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
