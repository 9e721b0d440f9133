/*
 * Run as a Callable, this sets the owner's scale from its original bitmap's width against the
 * screen width. When the screen is not wider than the bitmap, the scale is 1 and the bitmap is
 * also written as a JPEG temp file, whose file URI is stored in the owner's bigImageUri. A null
 * bitmap leaves the owner unchanged, and the call always returns null.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.helper.NameHelper;
import com.dalveren.app.manager.FileManager;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.FileLocation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public class ScaleAndSaveBitmapCallable implements Callable<Object> {

  public final SearchPreviewView owner;

  public ScaleAndSaveBitmapCallable(SearchPreviewView searchPreviewView) {
    this.owner = searchPreviewView;
  }

  @Override
  public Object call() throws Exception {
    Bitmap bitmap = owner.originalBitmap;
    if (bitmap != null) {
      int bitmapWidth = bitmap.getWidth();
      // Upscale when the width, which the preview fits to the screen's, is below screen width, e.g.
      // screen 1080, bitmap 720x1280 gives scale 1080/720 = 1.5. In that case no file is written.
      if (ResourceUtils.getScreenWidth() > bitmapWidth) {
        owner.scale = (double) ResourceUtils.getScreenWidth() / bitmapWidth;
      } else {
        owner.scale = 1.0;
        // The name is the prefix from NameHelper.newPrefix with a fixed "_scaled.jpg.tmp" suffix.
        String filename =
            NameHelper.newPrefix()
                + "_scaled.jpg.tmp";
        String filePath = FileManager.getTempFilePath(filename);
        FileStorage fileStorage = owner.fileStorage;
        FileLocation optionParam = FileManager.DEFAULT_LOCATION;
        fileStorage.prepareFile(filePath, optionParam);
        File mediaFile =
                new File(
                        FileManager.pathProvider.getAbsolutePath(filePath));
        // A file already at the path is deleted and recreated, so the JPEG is written into an
        // empty file.
        if (mediaFile.exists()) {
          mediaFile.delete();
        }
        mediaFile.createNewFile();
        try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
          // JPEG at quality 80. The try-with-resources closes the stream even when compress
          // throws.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        }
        owner.bigImageUri = Uri.fromFile(mediaFile).toString();
      }
    }
    return null;
  }
}
