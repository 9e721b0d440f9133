package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.anchor.view.LivePageNavigationView;

/** The host screen as its navigation bar calls back into it. */
public final class AnchorNavigationCallback implements LivePageNavigationView.OnNavigationCallback {
    public final LiveStreamingAnchorActivity activity;

    public AnchorNavigationCallback(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }
}
