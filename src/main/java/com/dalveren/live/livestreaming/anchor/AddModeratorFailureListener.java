package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.log.LiveLog;

/** Making a viewer moderator failed: the attempt is logged and the screen stays as it was. */
public final class AddModeratorFailureListener implements Runnable {
    private final LiveStreamingAnchorActivity activity;

    public AddModeratorFailureListener(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveLog.error("add moderator failed in session " + activity.getSessionId());
    }
}
