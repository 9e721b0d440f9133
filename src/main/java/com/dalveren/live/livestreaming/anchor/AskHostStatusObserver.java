package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

/** Ask-host was switched off (kind 0): its bubble goes. */
public final class AskHostStatusObserver implements Observer<Boolean> {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public AskHostStatusObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean enabled) {
        if (kind == 0 && Boolean.FALSE.equals(enabled) && activity.askHostBubble != null) {
            activity.getBubbleLayout().removeBubble(activity.askHostBubble);
        }
    }
}
