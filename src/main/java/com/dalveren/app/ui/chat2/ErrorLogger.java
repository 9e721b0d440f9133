package com.dalveren.app.ui.chat2;

import android.util.Log;

/** Logs the errors that the app catches and goes on from. */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
