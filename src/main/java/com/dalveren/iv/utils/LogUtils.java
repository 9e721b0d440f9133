package com.dalveren.iv.utils;

import android.util.Log;

/** The identity verification SDK's debug log, written to Android's log. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
