/*
 * Runnable that flushes the xlog appender, passing false, and swallows any Throwable raised.
 */
package com.dalveren.liveplayersdk.w;

import com.tencent.mars.xlog.Log;

public final class LogFlusher implements Runnable {
    @Override
    public final void run() {
        try {
            Log.appenderFlush(false);
        } catch (Throwable ignored) {

        }
    }
}
