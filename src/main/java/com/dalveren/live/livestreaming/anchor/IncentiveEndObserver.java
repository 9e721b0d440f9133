package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import androidx.lifecycle.Observer;

/** The incentive activity ended (kind 0): its banner and tip bubble go. */
public final class IncentiveEndObserver implements Observer<Boolean> {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public IncentiveEndObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean ended) {
        if (kind != 0 || !Boolean.TRUE.equals(ended)) {
            return;
        }
        activity.binding.incentiveBanner.setVisibility(View.GONE);
        if (activity.bottomBubble != null) {
            activity.bottomBubble.setVisibility(View.GONE);
        }
    }
}
