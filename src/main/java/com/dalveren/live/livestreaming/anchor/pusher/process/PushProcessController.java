package com.dalveren.live.livestreaming.anchor.pusher.process;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches one start of the host's push: started, it waits for the push to come up (succeed) and
 * tells its callback the timeout when that takes longer than allowed. Finished, it waits no more.
 */
public class PushProcessController {
    public PushProcessCallback callback;
    public boolean finished = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        if (!finished) {
            finished = true;
            if (callback != null) {
                callback.onPushProcessTimeout();
            }
        }
    };

    public void start(PushProcessCallback callback, long timeoutMillis) {
        this.callback = callback;
        finished = false;
        handler.removeCallbacks(timeout);
        if (timeoutMillis > 0L) {
            handler.postDelayed(timeout, timeoutMillis);
        }
    }

    public void succeed() {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(timeout);
        if (callback != null) {
            callback.onPushProcessSucceeded();
        }
    }

    public void finish() {
        finished = true;
        handler.removeCallbacks(timeout);
    }
}
