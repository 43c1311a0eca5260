package com.briletec.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 日志打印工具类
 */

public class LogUtil {

    public static boolean DEBUG;

    public static void e(String tag, Throwable e) {
        if (DEBUG) {
            e(tag, null, e);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            e(tag, msg, null);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (DEBUG) {
            if (e != null) {
                if (msg == null)
                    msg = getStackTraceString(e);
                else
                    msg += ":" + getStackTraceString(e);
            }

            if (TextUtils.isEmpty(msg))
                msg = "Empty/NULL log message";

            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

}
