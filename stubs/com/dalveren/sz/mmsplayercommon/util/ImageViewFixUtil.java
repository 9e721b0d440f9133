// Stand-in for the maker's media player common library, which no registry serves.
package com.dalveren.sz.mmsplayercommon.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Takes over setting a drawable that would crash the image view (one of a recycled bitmap). */
public final class ImageViewFixUtil {

  private ImageViewFixUtil() {
  }

  /** True when the drawable was not set. */
  public static boolean interceptSetImageDrawable(Drawable drawable, ImageView view) {
    return ImageViewGuard.shouldSkipSetImageDrawable(drawable, view);
  }
}
