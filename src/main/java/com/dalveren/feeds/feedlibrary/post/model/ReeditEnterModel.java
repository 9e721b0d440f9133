package com.dalveren.feeds.feedlibrary.post.model;

import com.google.gson.annotations.SerializedName;

/** The navigation's data that opens the edit screen: the post and where the user came from. */
public class ReeditEnterModel {
    @SerializedName("feed_id")
    private String feedId;
    @SerializedName("from_source")
    private String fromSource;

    public String getFeedId() {
        return feedId;
    }

    public String getFromSource() {
        return fromSource;
    }
}
