// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;

/**
 * Callback of an async request. convertResponse runs in the background; all other methods run on
 * the main thread in the order onStart, then onSuccess or onError, then onFinish.
 */
public abstract class AbsCallback<T> {

    private Call rawCall;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** Never called: this stand-in has no cache. */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the HTTP response into the body type; runs on an okhttp worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Set by the request before it runs, so that nothing is delivered once the call is cancelled. */
    public void setRawCall(Call call) {
        rawCall = call;
    }

    /** Runs the task on the main thread unless the call has been cancelled by then. */
    public void runOnMain(final Runnable task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rawCall == null || !rawCall.isCanceled()) {
                    task.run();
                }
            }
        });
    }
}
