package com.dalveren.app.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The app's image files: saving a bitmap, and the size of an image that a URI (a file or content URI) points at. */
public final class ImageFileManager {

  private static final ImageFileManager INSTANCE = new ImageFileManager();

  public static ImageFileManager getInstance() {
    return INSTANCE;
  }

  /** Saves the bitmap as a JPEG of that name among the user's media files; its path, or null. */
  public String saveBitmap(String name, Bitmap bitmap) {
    File file = new File(FileManager.instance.resolve(name));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      return file.getPath();
    } catch (IOException e) {
      return null;
    }
  }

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
