package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.feature.incentive.IncentiveActivityEntity;

/** The streamer's incentive activity came (kind 0): its banner shows while there is one. */
public final class IncentiveObserver implements Observer<IncentiveActivityEntity> {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public IncentiveObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(IncentiveActivityEntity entity) {
        if (kind == 0) {
            activity.binding.incentiveBanner.setVisibility(entity != null ? View.VISIBLE : View.GONE);
        }
    }
}
