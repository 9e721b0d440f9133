/* Stand-in for the Logger library, which no registry here serves (README.md, "Stand-ins"): writes to Android's log. */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(Throwable throwable, String message) {
        Log.e("Logger", message, throwable);
    }
}
