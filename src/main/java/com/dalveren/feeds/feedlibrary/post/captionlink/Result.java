/*
 * Wraps the LinkInfo entries in url_infos; the constructor rejects a null list, and the getter
 * returns that same list.
 */
package com.dalveren.feeds.feedlibrary.post.captionlink;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

final class Result {
  private final List<LinkInfo> url_infos;

  public final List<LinkInfo> getUrl_infos() {
    return this.url_infos;
  }

  public Result(List<LinkInfo> url_infos) {
    Intrinsics.checkNotNullParameter(url_infos, "url_infos");
    this.url_infos = url_infos;
  }
}
