// Stand-in for the maker's app kit logger, which no registry serves: the called members only.
package com.ixtefen.android.appkit.logging;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /** Logs the format filled with the arguments at debug level. */
    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** Logs an error that the caller caught and went on from. */
    public static void error(Throwable error) {
        Log.e(TAG, Log.getStackTraceString(error));
    }

    /** Logs an error at debug level. */
    public static void d(Throwable error) {
        Log.d(TAG, Log.getStackTraceString(error));
    }
}
