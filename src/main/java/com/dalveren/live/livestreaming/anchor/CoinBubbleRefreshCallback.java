package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;

/** The dismissal of a coin tip bubble shown again: it is hidden and kept for the next time. */
public final class CoinBubbleRefreshCallback implements RoundCommonBubbleView.OnDismissListener {
    private final LiveStreamingAnchorActivity activity;

    public CoinBubbleRefreshCallback(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.middleBubble != null) {
            activity.middleBubble.setVisibility(View.GONE);
        }
    }
}
