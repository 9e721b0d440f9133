package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;

/** The moderator guide bubble tapped: it goes; when the entry stands in the more menu, the menu opens. */
public final class ModeratorBubbleClickListener implements View.OnClickListener {
    private final LiveStreamingAnchorActivity activity;
    private final RoundCommonBubbleLayout bubbleLayout;
    private final boolean inEntranceList;
    private final boolean inMoreList;

    public ModeratorBubbleClickListener(LiveStreamingAnchorActivity activity, boolean inEntranceList, boolean inMoreList, RoundCommonBubbleLayout bubbleLayout) {
        this.activity = activity;
        this.bubbleLayout = bubbleLayout;
        this.inEntranceList = inEntranceList;
        this.inMoreList = inMoreList;
    }

    @Override
    public void onClick(View v) {
        if (activity.moderatorBubble != null) {
            bubbleLayout.removeBubble(activity.moderatorBubble);
        }
        if (inMoreList && !inEntranceList) {
            activity.binding.moreMenuView.show();
            activity.binding.moreMenuMask.setVisibility(View.VISIBLE);
        }
    }
}
