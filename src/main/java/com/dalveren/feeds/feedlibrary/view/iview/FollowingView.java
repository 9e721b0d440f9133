package com.dalveren.feeds.feedlibrary.view.iview;

import com.dalveren.feeds.feedlibrary.data.entity.FollowingEntity;

/** The following list's screen, as its presenter drives it. */
public interface FollowingView {

    /** Sets the screen's views up once the presenter is attached. */
    void initView();

    /** A page came: the one asked for with the id (the first with "0"). */
    void onFollowingLoaded(String nextId, FollowingEntity followingEntity);

    void showLoadError();
}
