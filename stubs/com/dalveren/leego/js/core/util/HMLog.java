/* Stand-in for the DRE engine (README.md, "Stand-ins"): the engine's log, written to Android's log. */
package com.dalveren.leego.js.core.util;

import android.util.Log;

public final class HMLog {

    private HMLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
