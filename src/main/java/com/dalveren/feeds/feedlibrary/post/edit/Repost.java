package com.dalveren.feeds.feedlibrary.post.edit;

/** The rating that a post reposts: who rated, the stars and the comment. */
public final class Repost {
  private String username;
  private Number rating;
  private String comment;

  public final String getUsername() {
    return this.username;
  }

  public final Number getRating() {
    return this.rating;
  }

  public final String getComment() {
    return this.comment;
  }
}
