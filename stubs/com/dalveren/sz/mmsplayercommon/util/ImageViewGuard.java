// Stand-in for the maker's media player common library, which no registry serves.
package com.dalveren.sz.mmsplayercommon.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Keeps recycled bitmaps out of image views, where drawing them would crash. */
public final class ImageViewGuard {

  private ImageViewGuard() {
  }

  public static boolean shouldSkipSetImageBitmap(Bitmap bitmap, ImageView view) {
    return bitmap != null && bitmap.isRecycled();
  }

  public static boolean shouldSkipSetImageDrawable(Drawable drawable, ImageView view) {
    return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
        && ((BitmapDrawable) drawable).getBitmap().isRecycled();
  }
}
