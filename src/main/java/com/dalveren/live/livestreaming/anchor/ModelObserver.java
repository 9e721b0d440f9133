package com.dalveren.live.livestreaming.anchor;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.audience.follow.FollowUserInfo;
import com.dalveren.live.livestreaming.feature.danmaku.presenter.DanmakuPresenter;

/**
 * Hands a view model's new value to its target; kind 1: the users whom the viewer follows, to the
 * comment presenter.
 */
public final class ModelObserver implements Observer<Object> {

    private final Object target;
    private final int kind;

    public ModelObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1 && value instanceof FollowUserInfo) {
            ((DanmakuPresenter) target).followUserIds = ((FollowUserInfo) value).followUserIds;
        }
    }
}
