package com.dalveren.iv.utils;

import android.content.Context;
import android.util.Log;

/** The identity verification SDK's log: it writes to Android's log under the caller's tag. */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** As log(tag, message); the context is that of the screen that runs the check, when given. */
    public static void log(Context context, String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    /** Logs an error, with the exception that caused it when there is one. */
    public static void e(Throwable error, String tag, String message) {
        Log.e(tag, message, error);
    }

    public static void error(Throwable error, String tag, String message) {
        Log.e(tag, message, error);
    }

    /** Logs an event of the check; the context is that of the screen that runs it, when given. */
    public static void logEvent(Context context, String tag, String message) {
        Log.i(tag, message);
    }

    public static void print(Context context, String tag, String message) {
        Log.i(tag, message);
    }
}
