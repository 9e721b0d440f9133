package com.dalveren.leego.render.common.prefetch;

/** The app's image prefetching, as the renderer asks it for an image. */
public interface IImagePrefetch {

  /** True when the prefetch delivers the image (or its failure) to the callback. */
  boolean checkPrefetchStatus(PrefetchConfig config, IGetBitmap callback);
}
