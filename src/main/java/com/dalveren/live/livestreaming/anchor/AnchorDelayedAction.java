package com.dalveren.live.livestreaming.anchor;

/** Runs after the current layout pass (kind 0): lays the landscape preview's bottom panel out again. */
public final class AnchorDelayedAction implements Runnable {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public AnchorDelayedAction(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && activity.binding != null) {
            activity.binding.previewBottomPanel.requestLayout();
        }
    }
}
