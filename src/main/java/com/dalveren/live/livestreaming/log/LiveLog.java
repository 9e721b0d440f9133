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

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** A value under its name. */
    public static void logValue(String name, Object value) {
        Log.i(TAG, name + ": " + value);
    }

    /** A line of another part of the live pages, under that part's tag. */
    public static void logTagged(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** A failure that the live pages went on after. */
    public static void logFailure(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /** A failure that is reported and went on after. */
    public static void report(Exception error, String message) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void e(Throwable error, String message) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
