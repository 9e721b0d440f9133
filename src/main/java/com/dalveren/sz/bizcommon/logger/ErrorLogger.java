package com.dalveren.sz.bizcommon.logger;

import android.util.Log;

/** Writes the errors of the shared business code to Android's log. */
public final class ErrorLogger {

    private static final String TAG = "SZBizError";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
