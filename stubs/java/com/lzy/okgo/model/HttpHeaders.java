// Stand-in for the OkGo HTTP library (not served by any registry): plain working behaviour on okhttp3, only the members this app calls.
package com.lzy.okgo.model;

import android.os.Build;
import android.text.TextUtils;

/**
 * Header names and the default User-Agent.
 */
public class HttpHeaders {

    public static final String HEAD_KEY_USER_AGENT = "User-Agent";

    /** The system's http.agent, or a Dalvik-style agent built from the device's build fields. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + ")";
        }
        // okhttp accepts only printable ASCII in header values.
        StringBuilder sb = new StringBuilder();
        for (char c : agent.toCharArray()) {
            sb.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return sb.toString();
    }
}
