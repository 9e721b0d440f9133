package com.dalveren.feeds.feedlibrary.post.model;

import com.google.gson.annotations.SerializedName;

/** The tracking data of a hashtag suggestion that the user picked while editing a post. */
public class ReeditHashTagModel {
    private int location;
    private String feed_id;
    private String schedule_id;
    @SerializedName("input_keyword")
    private String inputKeyword;
    private String hashtag;
    @SerializedName("recommendation_algorithm")
    private String recommendationAlgorithm;
    @SerializedName("is_new_hashtag")
    private boolean newHashtag;
    @SerializedName("is_only_hashtag")
    private boolean onlyHashtag;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getInputKeyword() {
        return inputKeyword;
    }

    public void setInputKeyword(String inputKeyword) {
        this.inputKeyword = inputKeyword;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getRecommendationAlgorithm() {
        return recommendationAlgorithm;
    }

    public void setRecommendationAlgorithm(String recommendationAlgorithm) {
        this.recommendationAlgorithm = recommendationAlgorithm;
    }

    public boolean isNewHashtag() {
        return newHashtag;
    }

    public void setNewHashtag(boolean newHashtag) {
        this.newHashtag = newHashtag;
    }

    public boolean isOnlyHashtag() {
        return onlyHashtag;
    }

    public void setOnlyHashtag(boolean onlyHashtag) {
        this.onlyHashtag = onlyHashtag;
    }
}
