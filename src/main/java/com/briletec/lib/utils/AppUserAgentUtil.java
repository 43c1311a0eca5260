package com.briletec.lib.utils;

import android.content.Context;

/**
 * 设置应用内的userAgent
 */

public class AppUserAgentUtil {
    public static String setAppHttpUserAgentStr(Context context, String oldUserAgent) {
        return oldUserAgent;
    }
}
