/* Stand-in for the maker's log SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.sz.log;

import android.util.Log;

public final class SZLogger {

    private final String tag;

    private SZLogger(String tag) {
        this.tag = tag;
    }

    /** A logger that writes under the tag. */
    public static SZLogger tag(String tag) {
        return new SZLogger(tag);
    }

    public void log(String message) {
        Log.i(tag, message);
    }

    public static void error(Throwable throwable, String message) {
        Log.e("SZLogger", message, throwable);
    }

    /** A failure the caller went on after. */
    public static void logThrowable(Throwable throwable) {
        Log.e("SZLogger", String.valueOf(throwable), throwable);
    }
}
