package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.anchor.view.TouchableConstraintLayout;

/** The host screen as the public screen's touch layer reports to it. */
public final class AnchorTouchDelegate implements TouchableConstraintLayout.TouchListener {
    public final LiveStreamingAnchorActivity activity;

    public AnchorTouchDelegate(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }
}
