package com.dalveren.live.livestreaming.audience.anchorinfo;

import com.dalveren.live.livestreaming.audience.follow.FollowState;

/** Runs after the header showed its following label (type 0): the host is followed, and the button goes. */
final class FollowResetRunnable implements Runnable {
    private final AudienceInfoView view;
    private final int type;

    FollowResetRunnable(AudienceInfoView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            view.setFollowingStatus(FollowState.FOLLOWED);
        }
    }
}
