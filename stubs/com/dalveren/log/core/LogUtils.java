/*
 * Stand-in for the maker's log SDK, which no registry serves: it writes to Android's log.
 */
package com.dalveren.log.core;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
