package com.dalveren.live.livestreaming.anchor;

/** A deferred step of the host screen; kind 0 schedules the next product auto-show. */
public final class AnchorActionTask implements Runnable {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public AnchorActionTask(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !activity.isFinishing()) {
            activity.scheduleNextAutoShow();
        }
    }
}
