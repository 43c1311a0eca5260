// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo.callback;

/**
 * Delivers the response body as a String.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
