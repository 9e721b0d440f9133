package com.dalveren.live.livestreaming.audience.follow.view;

import android.view.View;

import com.dalveren.live.livestreaming.audience.follow.FollowState;

/** A view that shows whether the viewer follows a host, with its follow button. */
public interface FollowInfoView {
    View getFollowView();

    /** 1 when the host's follow status says followed, else 0. */
    int getFollowingCheckResult();

    void setFollowingStatus(FollowState followState);
}
