// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * A request under construction: url, tag, headers and params; subclasses turn it into an okhttp3
 * request, which runs on OkGo's one OkHttpClient.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    /** Each key keeps its values in order; a key may hold several unless replaced. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a header; a null value leaves the header out. */
    public R headers(String key, String value) {
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** Adds the map's entries; a null or empty map is ignored and null values are dropped. */
    public R params(Map<String, String> params, boolean isReplace) {
        if (params == null) {
            return (R) this;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            List<String> values = this.params.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                this.params.put(entry.getKey(), values);
            } else if (isReplace) {
                values.clear();
            }
            values.add(entry.getValue());
        }
        return (R) this;
    }

    /** Builds the okhttp3 request (url, method, body). */
    protected abstract okhttp3.Request generateRequest();

    /** A builder that already carries the headers and the tag. */
    protected okhttp3.Request.Builder newRequestBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * Runs the request in the background. HTTP 404 and 5xx, IO failures and conversion failures
     * reach onError with the exception set; any other response reaches onSuccess.
     */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (RuntimeException e) {
            // For instance a malformed url: reported like an IO failure.
            deliver(callback, null, Response.<T>error(e, null));
            return;
        }
        callback.setRawCall(call);
        OkGo.getInstance().addPendingCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    IOException e = new IOException("HTTP " + code + " " + response.message() + ": " + url);
                    deliver(callback, call, Response.<T>error(e, response));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(callback, call, Response.success(body, response));
                } catch (Throwable t) {
                    deliver(callback, call, Response.<T>error(t, response));
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Call call, final Response<T> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    OkGo.getInstance().removePendingCall(call);
                    if (call.isCanceled()) {
                        return;
                    }
                }
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
