package com.dalveren.live.livestreaming.feature.like;

import com.dalveren.live.livestreaming.LiveStreamingHolder;

/**
 * Run once on an IO thread as the live screen opens: makes the live pages' store, with its
 * preferences file read, before the first like (and its guides) need it on the main thread.
 */
public enum LikePreloadTask implements Runnable {
    INSTANCE;

    @Override
    public void run() {
        LiveStreamingHolder.getInstance().getStore().isGuideShown();
    }
}
