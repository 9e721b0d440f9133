package com.dalveren.sz.endpoint.endpointservice.schedule.utils;

import android.util.Log;

/** Writes the endpoint scheduler's errors to Android's log. */
public final class ErrorLogUtil {

    private ErrorLogUtil() {
    }

    public static void e(String tag, String method, Throwable error) {
        Log.e(tag, method, error);
    }
}
