/* Stand-in for the maker's xlog SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.shopeexlog.config;

import android.util.Log;

public final class ShopeeXLog {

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

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
