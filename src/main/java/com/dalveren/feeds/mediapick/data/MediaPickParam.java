package com.dalveren.feeds.mediapick.data;

/**
 * What the media picker lets the user pick: the media type (0 all, 1 images, 2 videos), how many,
 * the videos' shortest and longest durations in ms, and where the pick comes from.
 */
public class MediaPickParam {

    public int mediaType;
    public int limit;
    public long minDuration;
    public long maxDuration;
    public String source;
    public long orderId;
    public long commentId;
    public boolean newReview;

    /** Builds the picker's parameters. */
    public static class Builder {
        private final MediaPickParam param = new MediaPickParam();

        public Builder setMediaType(int mediaType) {
            param.mediaType = mediaType;
            return this;
        }

        public Builder setLimit(int limit) {
            param.limit = limit;
            return this;
        }

        public Builder setMinDuration(long minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setMaxDuration(long maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setSource(String source) {
            param.source = source;
            return this;
        }

        public Builder setOrderId(long orderId) {
            param.orderId = orderId;
            return this;
        }

        public Builder setCommentId(long commentId) {
            param.commentId = commentId;
            return this;
        }

        public Builder setNewReview(boolean newReview) {
            param.newReview = newReview;
            return this;
        }

        public MediaPickParam build() {
            return param;
        }
    }
}
