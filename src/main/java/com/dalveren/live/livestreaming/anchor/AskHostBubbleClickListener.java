package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;

/** The ask-host bubble tapped (kind 0): it goes and the host's product panel opens at the question. */
public final class AskHostBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final RoundCommonBubbleLayout bubbleLayout;
    private final int kind;

    public AskHostBubbleClickListener(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout, int kind) {
        this.activity = activity;
        this.bubbleLayout = bubbleLayout;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (activity.askHostBubble != null) {
            bubbleLayout.removeBubble(activity.askHostBubble);
        }
        if (kind == 0) {
            activity.binding.bottomView.getProductView().performClick();
        }
    }
}
