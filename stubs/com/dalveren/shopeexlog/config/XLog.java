/* Stand-in for the maker's xlog SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.shopeexlog.config;

import android.util.Log;

public class XLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** The detail is an exception, or what goes after the message. */
    public static void e(String tag, String message, Object detail) {
        if (detail instanceof Throwable) {
            Log.e(tag, message, (Throwable) detail);
        } else {
            Log.e(tag, message + " " + detail);
        }
    }

    public static void d(String tag, String message, Object detail) {
        Log.d(tag, message + " " + detail);
    }
}
