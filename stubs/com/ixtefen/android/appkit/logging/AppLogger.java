// Stand-in for the maker's app kit logger, which no registry serves: the called members only.
package com.ixtefen.android.appkit.logging;

import android.util.Log;

public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    /** Logs a line at info level. */
    public static void i(String message) {
        Log.i(TAG, message);
    }

    /** Logs a line at debug level. */
    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /** Logs a line at debug level, formatted with the arguments. */
    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** Logs a line at info level. */
    public static void info(String message) {
        Log.i(TAG, message);
    }

    /** Logs a line at info level. */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** Logs a line at info level under the caller's tag. */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** Logs a message at info level. */
    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    /** Logs a caught throwable at error level. */
    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    /** Logs a throwable at error level. */
    public static void logError(Throwable t) {
        error(t);
    }

    /** Logs a throwable at error level, after the tag of what failed. */
    public static void logError(String tag, Throwable t) {
        Log.e(TAG, tag + ": " + t, t);
    }

    /** Logs a caught throwable at debug level. */
    public static void d(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }

    /** Logs a caught exception at error level. */
    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
