package com.dalveren.live.livestreaming.anchor;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.feature.leaderBoard.LeaderBoardInfo;

/** The host's leaderboard entrance (kind 0): it shows while the server gives one. */
public final class LeaderBoardEntranceObserver implements Observer<LeaderBoardInfo> {
    private final LiveStreamingAnchorActivity activity;
    private final int kind;

    public LeaderBoardEntranceObserver(LiveStreamingAnchorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(LeaderBoardInfo info) {
        if (kind == 0) {
            activity.binding.leaderBoardView.setVisibility(info != null ? View.VISIBLE : View.GONE);
        }
    }
}
