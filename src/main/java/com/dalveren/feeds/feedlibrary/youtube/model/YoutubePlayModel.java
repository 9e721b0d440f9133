package com.dalveren.feeds.feedlibrary.youtube.model;

/** The video that the YouTube preview plays, and the post that it comes from, as JS passes it. */
public class YoutubePlayModel {

    private String videoId;
    private String userid;
    private String postId;
    private String fromSource;

    public String getVideoId() {
        return videoId;
    }

    public String getUserid() {
        return userid;
    }

    public String getPostId() {
        return postId;
    }

    public String getFromSource() {
        return fromSource;
    }
}
