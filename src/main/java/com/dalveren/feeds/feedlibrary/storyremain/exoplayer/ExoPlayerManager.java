package com.dalveren.feeds.feedlibrary.storyremain.exoplayer;

/** The state of the shared player of the feeds' videos: 0 while none plays. */
public final class ExoPlayerManager {

    public static int state;

    private ExoPlayerManager() {
    }
}
