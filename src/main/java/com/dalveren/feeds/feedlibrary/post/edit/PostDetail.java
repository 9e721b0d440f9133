package com.dalveren.feeds.feedlibrary.post.edit;

/** A post as the server gives it back for editing: its id, its media type (1 a video) and content. */
public final class PostDetail {
  private String feed_id;
  private Integer type;
  private Content content;

  public final String getFeed_id() {
    return this.feed_id;
  }

  public final Integer getType() {
    return this.type;
  }

  public final Content getContent() {
    return this.content;
  }
}
