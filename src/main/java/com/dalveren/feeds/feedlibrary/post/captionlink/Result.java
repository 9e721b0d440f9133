package com.dalveren.feeds.feedlibrary.post.captionlink;

import com.google.android.play.core.internal.y;

import java.util.List;

final class Result {
  private final List<LinkInfo> url_infos;

  public final List<LinkInfo> getUrl_infos() {
    return this.url_infos;
  }

  /**
   * The given list is stored by reference, not copied.
   */
  public Result(List<LinkInfo> url_infos) {
    y.i(url_infos, "url_infos");
    this.url_infos = url_infos;
  }
}
