package com.dalveren.feeds.feedlibrary.post.model;

import com.google.gson.annotations.SerializedName;

/** The tracking data of a hashtag suggestion that the user picked while editing a post. */
public class ReeditHashTagModel {
    public int location;
    public String feed_id;
    @SerializedName("input_keyword")
    public String inputKeyword;
    public String hashtag;
    @SerializedName("recommendation_algorithm")
    public String recommendationAlgorithm;
    @SerializedName("is_new_hashtag")
    public boolean isNewHashtag;
    @SerializedName("is_only_hashtag")
    public boolean isOnlyHashtag;
}
