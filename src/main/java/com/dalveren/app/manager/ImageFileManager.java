package com.dalveren.app.manager;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;

import java.io.IOException;
import java.io.InputStream;

/** The app's image files: the size of an image that a URI (a file or content URI) points at. */
public final class ImageFileManager {

  /** An image's size in pixels; 0 by 0 when the URI holds no image. */
  public static final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  /** Reads only the image's header, not its pixels. */
  public static ImageSize getImageSize(Uri uri) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try (InputStream in = ShopeeApplication.get().getContentResolver().openInputStream(uri)) {
      BitmapFactory.decodeStream(in, null, options);
    } catch (IOException | RuntimeException e) {
      return new ImageSize(0, 0);
    }
    return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
  }
}
