package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

/** The host changed the ask-host setting (kind 0): a question bubble still up goes. */
public final class AskHostEventObserver implements Observer<Boolean> {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public AskHostEventObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean changed) {
        if (kind == 0 && Boolean.TRUE.equals(changed) && activity.askHostBubble != null) {
            activity.getBubbleLayout().removeBubble(activity.askHostBubble);
        }
    }
}
