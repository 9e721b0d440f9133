/*
 * Describes one post image by image_url, width, height and a list of reedit_show_urls, all fixed
 * after construction. Only image_url is null-checked, so the list may be null, and the getter
 * returns it as stored.
 */
package com.dalveren.feeds.feedlibrary.post.edit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Image {
  private final String image_url;
  private final int width;
  private final int height;
  private final List<String> reedit_show_urls;

  public final String getImage_url() {
    return this.image_url;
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

  public Image(String image_url, int width, int height, List<String> reedit_show_urls) {
    Intrinsics.checkNotNullParameter(image_url, "image_url");
    this.image_url = image_url;
    this.width = width;
    this.height = height;
    this.reedit_show_urls = reedit_show_urls;
  }
}
