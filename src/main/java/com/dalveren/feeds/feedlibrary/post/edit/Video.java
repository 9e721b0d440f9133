/*
 * Describes one post video by video_id, bg_url, width, height and a list of reedit_show_urls, all
 * fixed after construction. Only video_id is checked for null, so bg_url and the list may be null,
 * and the list getter hands out the stored list itself.
 */
package com.dalveren.feeds.feedlibrary.post.edit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Video {
  private final String video_id;
  private final String bg_url;
  private final int width;
  private final int height;
  private final List<String> reedit_show_urls;

  public final String getVideo_id() {
    return this.video_id;
  }

  public final String getBg_url() {
    return this.bg_url;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getHeight() {
    return this.height;
  }

  public final List<String> getReedit_show_urls() {
    return this.reedit_show_urls;
  }

  public Video(String video_id, String bg_url, int width, int height,
               List<String> reedit_show_urls) {
    Intrinsics.checkNotNullParameter(video_id, "video_id");
    this.video_id = video_id;
    this.bg_url = bg_url;
    this.width = width;
    this.height = height;
    this.reedit_show_urls = reedit_show_urls;
  }
}
