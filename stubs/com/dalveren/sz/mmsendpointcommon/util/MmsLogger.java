/* Stand-in for the MMS endpoint SDK's logger (README.md, "Stand-ins"): writes to Android's log. */
package com.dalveren.sz.mmsendpointcommon.util;

import android.util.Log;

public final class MmsLogger {
    private MmsLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
