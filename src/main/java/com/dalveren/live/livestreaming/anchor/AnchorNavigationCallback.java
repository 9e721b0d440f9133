package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.anchor.view.LivePageNavigationView;

/** The host screen as its navigation bar calls back into it: Go Live starts the go-live countdown. */
public final class AnchorNavigationCallback implements LivePageNavigationView.OnNavigationCallback, FollowApi {
    public final LiveStreamingAnchorActivity activity;

    public AnchorNavigationCallback(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    /** Only a loaded session in preview, with no countdown running, can go live. */
    @Override
    public boolean onGoLiveClicked() {
        AnchorManager manager = activity.anchorManager;
        if (manager.previewEntity == null || manager.streamStatus != AnchorManager.STATUS_PREVIEW
                || activity.binding.countdownView.getVisibility() == View.VISIBLE) {
            return false;
        }
        activity.startGoLiveCountdown();
        return true;
    }
}
