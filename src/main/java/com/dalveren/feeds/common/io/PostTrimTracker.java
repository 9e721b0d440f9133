package com.dalveren.feeds.common.io;

import com.dalveren.feeds.feedlibrary.util.datatracking.trim.FeedTrimTracker;

/** The trim events of a video in the steps of a new post. */
public class PostTrimTracker extends FeedTrimTracker {

    public PostTrimTracker() {
        super("post_video_trim");
    }
}
