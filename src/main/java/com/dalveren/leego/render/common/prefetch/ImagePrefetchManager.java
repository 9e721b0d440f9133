package com.dalveren.leego.render.common.prefetch;

/** The app's image prefetching; the app registers none. */
public final class ImagePrefetchManager {

  public static final Companion Companion = new Companion();

  private static final ImagePrefetchManager instance = new ImagePrefetchManager();

  private final IImagePrefetch prefetchImageCallback = null;

  private ImagePrefetchManager() {
  }

  public static final class Companion {

    private Companion() {
    }

    public ImagePrefetchManager getInstance() {
      return instance;
    }
  }

  public IImagePrefetch getPrefetchImageCallback() {
    return prefetchImageCallback;
  }

}
