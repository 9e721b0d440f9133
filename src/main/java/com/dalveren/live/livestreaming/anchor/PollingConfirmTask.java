package com.dalveren.live.livestreaming.anchor;

import com.dalveren.sdk.util.ResultCallback;

/**
 * Runs once the host's poll was stopped after the host confirmed it: the step that waited for it
 * goes on.
 */
public final class PollingConfirmTask implements Runnable {
    private final ResultCallback<?> dialogCallback;
    private final AnchorEventReceiver.AnchorCallback callback;

    public PollingConfirmTask(ResultCallback<?> dialogCallback, AnchorEventReceiver.AnchorCallback callback) {
        this.dialogCallback = dialogCallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
