package com.dalveren.feeds.feedlibrary.util.datatracking;

import com.google.gson.JsonObject;

/** Builds the data of the feeds' rating repost events. */
public final class RePostRatingTracker {

    private RePostRatingTracker() {
    }

    /** The data of an event about a YouTube video of a post. */
    public static JsonObject buildYoutubeVideoData(String videoId, String userId, String postId,
            String fromSource) {
        JsonObject data = new JsonObject();
        data.addProperty("video_id", videoId);
        data.addProperty("userid", userId);
        data.addProperty("post_id", postId);
        data.addProperty("from_source", fromSource);
        return data;
    }
}
