package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;

/** A touch on a show's video may act only while that show co-streams with the host. */
public final class VideoInteractListener implements LiveVideoContainer.InteractCallback {
    private final LiveStreamingAnchorActivity activity;

    public VideoInteractListener(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean dispatchInteract(long showId) {
        return activity.coStreamManager != null && activity.coStreamManager.isCoStreamEnabled(showId);
    }
}
