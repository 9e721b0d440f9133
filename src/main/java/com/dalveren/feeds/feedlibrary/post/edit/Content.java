package com.dalveren.feeds.feedlibrary.post.edit;

import com.dalveren.feeds.feedlibrary.post.captionlink.LinkUploadInfo;

import java.util.List;

/**
 * A post's content as the server gives it back for editing: its caption with the links in it, its
 * video and video URL (with its cover), or its images, and the rating that it reposts.
 */
public final class Content {
  private String caption;
  private List<LinkUploadInfo> url_infos;
  private Repost repost;
  private String cover;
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

  public final String getCaption() {
    return this.caption;
  }

  public final List<LinkUploadInfo> getUrl_infos() {
    return this.url_infos;
  }

  public final Repost getRepost() {
    return this.repost;
  }

  public final String getCover() {
    return this.cover;
  }
}
