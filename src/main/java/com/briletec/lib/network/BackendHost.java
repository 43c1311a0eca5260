package com.briletec.lib.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The setting "backend.url" (a system property such as http://127.0.0.1:8089): when set, every request to the
 * backend's placeholder hosts (*.example) goes to that server instead, path and query kept. Unset, requests go
 * where the code says.
 */
public class BackendHost implements Interceptor {

    public static String rewrite(String url) {
        String backend = System.getProperty("backend.url");
        HttpUrl from = backend == null ? null : HttpUrl.parse(url);
        if (from == null || !from.host().endsWith(".example")) {
            return url;
        }
        HttpUrl to = HttpUrl.get(backend);
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        return chain.proceed(chain.request().newBuilder().url(rewrite(url)).build());
    }
}
