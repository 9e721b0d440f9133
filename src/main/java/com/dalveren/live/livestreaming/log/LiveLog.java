package com.dalveren.live.livestreaming.log;

import android.util.Log;

/**
 * The live pages' log: writes to Android's log under the tag "LiveLog".
 */
public final class LiveLog {

    private static final String TAG = "LiveLog";

    private LiveLog() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable error, String message) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
