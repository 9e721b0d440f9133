/*
 * On a frame callback, registers the looper monitor with EventTracker.SessionConfig at most once
 * across all callbacks, then starts a LooperMonitorJob through g.c and stores the returned value
 * in DdCardClickListener.DownloadResult.
 */
package com.dalveren.app.application.launch;

import android.view.Choreographer;

import com.dalveren.luban.LuBanSDK;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.g;
import kotlinx.coroutines.n0;

public final class LooperFrameCallback implements Choreographer.FrameCallback {
    @Override
    public final void doFrame(long frameTimeNanos) {
        try {
            // compareAndSet lets only the first caller register; a registration failure is
            // swallowed but the flag stays set, so it is not retried.
            if (EventTracker.StepState.compareAndSet(false, true)) {
                LuBanSDK.looperMonitor().register(EventTracker.SessionConfig);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        DdCardClickListener.DownloadResult = g.c(n0.a(d1.a), null, null, new LooperMonitorJob(null), 3, null);
    }
}
