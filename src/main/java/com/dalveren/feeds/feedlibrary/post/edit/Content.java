package com.dalveren.feeds.feedlibrary.post.edit;

/** A post's media as the server gives it back for editing: its video and video URL, or its images. */
public final class Content {
  private Video video;
  private String video_url;
  private Image[] images;

  public final Video getVideo() {
    return this.video;
  }

  public final String getVideo_url() {
    return this.video_url;
  }

  public final Image[] getImages() {
    return this.images;
  }
}
