package com.dalveren.app.asm.anr.threadpool;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Hands executor submissions to one handler thread so that a blocking submit can't stall the
 * caller. Off unless enabled; the thread starts when it is enabled.
 */
public final class AnrExecutorProxy {
    public static volatile HandlerThread handlerThread;
    public static volatile Handler handler;
    private static volatile boolean enabled;

    private AnrExecutorProxy() {
    }

    public static synchronized void setEnabled(boolean value) {
        enabled = value;
        if (value && handlerThread == null) {
            handlerThread = new HandlerThread("anr-executor-proxy");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isHandlerReady() {
        return handler != null;
    }
}
