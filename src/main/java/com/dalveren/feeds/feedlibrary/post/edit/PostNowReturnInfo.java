/*
 * Carries a feed_id, which must be non-null and cannot change once built.
 */
package com.dalveren.feeds.feedlibrary.post.edit;

import kotlin.jvm.internal.Intrinsics;

public final class PostNowReturnInfo {
  private final String feed_id;

  public final String getFeed_id() {
    return this.feed_id;
  }

  public PostNowReturnInfo(String feed_id) {
    Intrinsics.checkNotNullParameter(feed_id, "feed_id");
    this.feed_id = feed_id;
  }
}
