package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.feature.bottomview.BottomFeatureItem;

/** The incentive tip bubble tapped (kind 0): it is hidden and the incentive entry opens. */
public final class IncentiveBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public IncentiveBubbleClickListener(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 0) {
            return;
        }
        if (activity.bottomBubble != null) {
            activity.bottomBubble.setVisibility(View.GONE);
        }
        View entry = activity.binding.bottomView.getBottomFeatureView(BottomFeatureItem.INCENTIVE);
        if (entry != null) {
            entry.performClick();
        }
    }
}
