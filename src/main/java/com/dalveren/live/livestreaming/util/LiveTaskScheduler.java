package com.dalveren.live.livestreaming.util;

import android.os.Handler;
import android.os.Looper;

/** The live pages' delayed tasks on the main thread; reset drops them all when a page ends. */
public final class LiveTaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private LiveTaskScheduler() {
    }

    public static void reset() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
