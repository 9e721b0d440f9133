package com.dalveren.live.livestreaming.anchor;

import com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter;

/** The host's public screen asks no follow state: the host is the one followed in its own room. */
public final class FollowCheckCallback implements DanmakuPresenter.CheckFollowCallback {
    public static final FollowCheckCallback INSTANCE = new FollowCheckCallback();

    private FollowCheckCallback() {
    }
}
