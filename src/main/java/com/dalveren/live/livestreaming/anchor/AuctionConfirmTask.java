package com.dalveren.live.livestreaming.anchor;

import com.dalveren.sdk.util.ResultCallback;

/**
 * Runs once the host's auction was stopped after the host confirmed it (kind 0): the step that
 * waited for it goes on.
 */
public final class AuctionConfirmTask implements Runnable {
    private final ResultCallback<?> dialogCallback;
    private final AnchorEventReceiver.AnchorCallback callback;
    private final int kind;

    public AuctionConfirmTask(ResultCallback<?> dialogCallback, AnchorEventReceiver.AnchorCallback callback, int kind) {
        this.dialogCallback = dialogCallback;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && callback != null) {
            callback.onComplete();
        }
    }
}
