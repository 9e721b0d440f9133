package com.dalveren.live.livestreaming.anchor;

import android.view.View;

/** The coin tip bubble tapped (kind 0): it is hidden and the coin panel opens. */
public final class CoinBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public CoinBubbleClickListener(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 0) {
            return;
        }
        if (activity.middleBubble != null) {
            activity.middleBubble.setVisibility(View.GONE);
        }
        if (activity.coinController != null) {
            activity.coinController.showPanel();
        }
    }
}
