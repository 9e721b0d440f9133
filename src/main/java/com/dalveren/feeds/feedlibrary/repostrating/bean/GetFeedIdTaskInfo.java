/*
 * Records the outcome of fetching a feed id: whether the fetch finished, whether it succeeded, and
 * the id itself.
 */
package com.dalveren.feeds.feedlibrary.repostrating.bean;

import kotlin.jvm.internal.Intrinsics;

public final class GetFeedIdTaskInfo {
    private boolean getFeedIdSucceed;
    private boolean hasGetFeedFinish;
    /**
     * Stays empty until set, and the setter rejects null, so callers can test for an empty id
     * instead of null.
     */
    private String feedId = "";

    public boolean getGetFeedIdSucceed() {
        return getFeedIdSucceed;
    }

    public void setGetFeedIdSucceed(boolean getFeedIdSucceed) {
        this.getFeedIdSucceed = getFeedIdSucceed;
    }



    public boolean getHasGetFeedFinish() {
        return hasGetFeedFinish;
    }

    public void setHasGetFeedFinish(boolean hasGetFeedFinish) {
        this.hasGetFeedFinish = hasGetFeedFinish;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "<set-?>");
        this.feedId = feedId;
    }
}
