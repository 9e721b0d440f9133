package com.dalveren.feeds.feedlibrary.rn.param;

/** A post as the post list that JS queries carries it. */
public class FeedsPostData extends NewFeedPostData {
}
