package com.dalveren.live.livestreaming.anchor;

/** The live end view's finish button: the host screen closes. */
public final class AnchorFinishAction implements Runnable {
    private final LiveStreamingAnchorActivity activity;

    public AnchorFinishAction(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
