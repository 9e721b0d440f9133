package com.dalveren.feeds.feedlibrary.youtube.model;

/** What JS is told when the YouTube preview closes. */
public class YoutubePlayerCloseModel {

    private int ret;
    private String videoId;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
