package com.dalveren.leego.render.common.prefetch;

/** An image to take from the prefetched ones: the page, its URL and the size it shows at. */
public class PrefetchConfig {

  private final Object context;
  private final String url;
  private final int width;
  private final int height;

  public PrefetchConfig(Object context, String url, int width, int height) {
    this.context = context;
    this.url = url;
    this.width = width;
    this.height = height;
  }


  @Override
  public String toString() {
    return "PrefetchConfig(url=" + url + ", width=" + width + ", height=" + height + ")";
  }
}
