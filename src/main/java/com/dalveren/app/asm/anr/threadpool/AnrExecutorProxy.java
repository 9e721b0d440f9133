package com.dalveren.app.asm.anr.threadpool;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Hands executor submissions to one handler thread so that a blocking submit can't stall the
 * caller. Off: nothing in the app turns it on, so no thread is started.
 */
public final class AnrExecutorProxy {
    public static volatile HandlerThread handlerThread;
    public static volatile Handler handler;
    private static final boolean enabled = false;

    private AnrExecutorProxy() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isHandlerReady() {
        return handler != null;
    }
}
