/* Stand-in for the maker's xlog SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.shopeexlog.config;

import android.util.Log;

/** XLog under its other name, with log. */
public class XLogger extends XLog {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
