package com.dalveren.app.react.prefetch.image;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the images of a page ahead of the page: it keeps the images asked for, so that the page
 * finds them ready.
 */
public final class ImagePrefetchManager {

  public static final ImagePrefetchManager INSTANCE = new ImagePrefetchManager();

  /** Whether item pages prefetch their images; off unless switched on. */
  public static boolean enabled;

  public final Set<String> prefetched = ConcurrentHashMap.newKeySet();

  public void prefetch(String image) {
    prefetched.add(image);
  }
}
