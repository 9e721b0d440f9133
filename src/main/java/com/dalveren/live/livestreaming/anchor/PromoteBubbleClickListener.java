package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;

/** The promotion guide bubble tapped: it goes. */
public final class PromoteBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final RoundCommonBubbleLayout bubbleLayout;

    public PromoteBubbleClickListener(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout) {
        this.activity = activity;
        this.bubbleLayout = bubbleLayout;
    }

    @Override
    public void onClick(View v) {
        if (activity.bubbleView != null) {
            bubbleLayout.removeBubble(activity.bubbleView);
        }
    }
}
