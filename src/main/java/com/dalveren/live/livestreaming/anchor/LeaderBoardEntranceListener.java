package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardEntranceViewV2;

/** The leaderboard entrance changed: the public screen is laid out again around it. */
public final class LeaderBoardEntranceListener implements LeaderBoardEntranceViewV2.EntranceListener {
    private final LiveStreamingAnchorActivity activity;

    public LeaderBoardEntranceListener(LiveStreamingAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntranceUpdate() {
        activity.binding.publicScreenView.requestLayout();
    }
}
