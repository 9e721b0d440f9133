package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;

/** The incentive tip bubble's dismissal: it leaves the bubble layer. */
public final class IncentiveBubbleCallback implements RoundCommonBubbleView.OnDismissListener {
    private final LiveStreamingAnchorActivity activity;

    public IncentiveBubbleCallback(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.bottomBubble != null) {
            activity.getBubbleLayout().removeBubble(activity.bottomBubble);
        }
    }
}
