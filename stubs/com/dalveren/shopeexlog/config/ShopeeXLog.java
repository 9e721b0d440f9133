/* Stand-in for the maker's xlog SDK, which no registry serves (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.shopeexlog.config;

import android.util.Log;

/** XLogger under its other name, with an error that carries its exception. */
public final class ShopeeXLog extends XLogger {

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
