package com.dalveren.live.livestreaming.anchor;

import android.view.View;

/** The close button of the co-stream's video: the host leaves the co-stream. */
public final class CloseCoStreamListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;

    public CloseCoStreamListener(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.coStreamManager != null) {
            activity.coStreamManager.stop();
        }
    }
}
