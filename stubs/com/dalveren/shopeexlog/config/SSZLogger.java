/* Stand-in for the maker's xlog SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.shopeexlog.config;

import android.util.Log;

public final class SSZLogger {
    private SSZLogger() {
    }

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
}
