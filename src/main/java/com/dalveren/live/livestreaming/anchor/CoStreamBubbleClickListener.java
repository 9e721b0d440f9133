package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.bubble.BubbleInfo;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.feature.costream.CoStreamMode;

/** The co-stream request bubble tapped (kind 0): it goes and the host picks a viewer for a video call. */
public final class CoStreamBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final RoundCommonBubbleLayout bubbleLayout;
    private final BubbleInfo bubble;
    private final int kind;

    public CoStreamBubbleClickListener(LiveStreamingAnchorActivity activity, BubbleInfo bubble, RoundCommonBubbleLayout bubbleLayout, int kind) {
        this.activity = activity;
        this.bubbleLayout = bubbleLayout;
        this.bubble = bubble;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (activity.coStreamBubble != null) {
            bubbleLayout.removeBubble(activity.coStreamBubble);
        }
        if (kind == 0) {
            activity.onCoStreamRequested(CoStreamMode.VIDEO_CALL);
        }
    }
}
