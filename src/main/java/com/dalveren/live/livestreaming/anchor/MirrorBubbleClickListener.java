package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;

/** The mirror guide bubble tapped: it goes. */
public final class MirrorBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final RoundCommonBubbleLayout bubbleLayout;
    private final int kind;

    public MirrorBubbleClickListener(LiveStreamingAnchorActivity activity, RoundCommonBubbleLayout bubbleLayout, int kind) {
        this.activity = activity;
        this.bubbleLayout = bubbleLayout;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (activity.mirrorBubble != null) {
            bubbleLayout.removeBubble(activity.mirrorBubble);
        }
    }
}
