package com.dalveren.feeds.feedlibrary.rn.video.model;

/** Where JS seeks the video to, in ms. */
public class RnSeekTimeModel {

    private long seekTime;

    public long getSeekTime() {
        return seekTime;
    }
}
