package com.dalveren.sz.bizcommon.logger;

import android.util.Log;

/** Writes the shared business code's debug messages to Android's log, under the caller's tag. */
public final class Logger {

    private static final String TAG = "SZBiz";

    private Logger() {
    }

    /** Whether debug messages are logged, so callers can skip building costly ones. */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /** Logs a caught failure with what the caller was doing. */
    public static void error(Throwable error, String message) {
        Log.e(TAG, message, error);
    }
}
