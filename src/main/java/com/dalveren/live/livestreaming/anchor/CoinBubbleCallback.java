package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;

/** The coin tip bubble's dismissal: it leaves the bubble layer. */
public final class CoinBubbleCallback implements RoundCommonBubbleView.OnDismissListener {
    private final LiveStreamingAnchorActivity activity;

    public CoinBubbleCallback(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.middleBubble != null) {
            activity.getBubbleLayout().removeBubble(activity.middleBubble);
        }
    }
}
