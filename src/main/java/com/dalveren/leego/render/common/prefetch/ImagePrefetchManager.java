package com.dalveren.leego.render.common.prefetch;

/** Where the app registers its image prefetching; none until it does. */
public final class ImagePrefetchManager {

  public static final Companion Companion = new Companion();

  private static final ImagePrefetchManager instance = new ImagePrefetchManager();

  private IImagePrefetch prefetchImageCallback;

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

  public void setPrefetchImageCallback(IImagePrefetch callback) {
    prefetchImageCallback = callback;
  }
}
