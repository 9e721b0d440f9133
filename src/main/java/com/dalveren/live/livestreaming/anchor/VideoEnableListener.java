package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.view.player.LiveVideoContainer;

/** The host screen behind its video container: the container reads its co-stream manager through it. */
public final class VideoEnableListener implements LiveVideoContainer.EnableCallback {
    public final LiveStreamingAnchorActivity activity;

    public VideoEnableListener(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }
}
