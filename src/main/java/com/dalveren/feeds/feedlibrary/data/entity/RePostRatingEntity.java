package com.dalveren.feeds.feedlibrary.data.entity;

import java.util.List;

/**
 * The rating that a new post reposts, as the page that opens the repost screen passes it: the
 * buyer (a masked name when the buyer hides it), the stars, the comments and the rating's images
 * or video.
 */
public class RePostRatingEntity {
    public String buyerName;
    public String buyerMaskName;
    public String buyerPortrait;
    public int ratings;
    public String comments;
    public List<String> imageUrl;
    public Video video;
    /** The page the repost started from, which the post's session takes its id from. */
    public String fromSource;
    /** Whether the rating is a video's, which its video tells (not passed). */
    public transient boolean isVideo;

    /** The rating's video: its cover image and address. */
    public static class Video {
        public String cover;
        public String url;
    }
}
