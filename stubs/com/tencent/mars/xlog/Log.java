/* Stand-in for Tencent Mars' xlog, which no registry here serves (README.md, "Stand-ins"): its lines go to Android's log, which keeps no buffer to flush. */
package com.tencent.mars.xlog;

public final class Log {

    /** Android's log writes each line at once, so there is nothing to flush. */
    public static void appenderFlush(boolean isSync) {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
