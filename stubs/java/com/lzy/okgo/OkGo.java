// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: builds GET/POST requests and cancels them by tag. All requests share one OkHttpClient.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    /** Async calls whose callbacks have not all been delivered yet. */
    private final Set<Call> pendingCalls = Collections.synchronizedSet(new HashSet<Call>());

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application. */
    public OkGo init(Application app) {
        return this;
    }

    /** The client every request runs on, as the Application gives it. */
    public synchronized OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** The one client every request runs on: the one given, else a plain one made here. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels queued, running and not yet delivered calls with this tag; their callbacks do not fire. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Call> calls = new ArrayList<>(getOkHttpClient().dispatcher().queuedCalls());
        calls.addAll(getOkHttpClient().dispatcher().runningCalls());
        synchronized (pendingCalls) {
            calls.addAll(pendingCalls);
        }
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Records an async call until its last callback has been delivered (used by the requests). */
    public void addPendingCall(Call call) {
        pendingCalls.add(call);
    }

    public void removePendingCall(Call call) {
        pendingCalls.remove(call);
    }
}
