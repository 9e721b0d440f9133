package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;

/** The dismissal of an incentive tip bubble shown again (kind 0): it is hidden and kept. */
public final class IncentiveBubbleRefreshCallback implements RoundCommonBubbleView.OnDismissListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public IncentiveBubbleRefreshCallback(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        if (kind == 0 && activity.bottomBubble != null) {
            activity.bottomBubble.setVisibility(View.GONE);
        }
    }
}
