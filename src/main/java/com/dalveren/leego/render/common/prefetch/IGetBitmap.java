package com.dalveren.leego.render.common.prefetch;

import android.graphics.drawable.Drawable;

/** What a prefetched image ends with. */
public interface IGetBitmap {

  void prefetchSuccess(String url, Drawable drawable);

  void prefetchFailed(String url, String failReason);
}
