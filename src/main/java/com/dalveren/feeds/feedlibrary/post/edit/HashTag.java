/*
 * Pairs a hashtag's name with its hashtag_id; the constructor rejects null for either, and neither
 * can change afterwards.
 */
package com.dalveren.feeds.feedlibrary.post.edit;

import kotlin.jvm.internal.Intrinsics;

public final class HashTag {
  private final String name;
  private final String hashtag_id;

  public final String getName() {
    return this.name;
  }

  public final String getHashtag_id() {
    return this.hashtag_id;
  }

  public HashTag(String name, String hashtag_id) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(hashtag_id, "hashtag_id");
    this.name = name;
    this.hashtag_id = hashtag_id;
  }
}
