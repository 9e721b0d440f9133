/*
 * Crops the bitmap shown in a SearchPreviewView to its bound box, writes the crop as a temporary
 * JPEG file through the view's FileStorage, and returns an ImageSearchData describing it. Every
 * input is read from the view's public fields when call() runs. Box coordinates are mapped from
 * preview space to original-bitmap pixels with scale, and for the reported box they are then
 * divided by imageRatio.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.manager.FileManager;
import com.dalveren.app.web.protocol.ImageSearchData;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.StorageResult;

import java.io.OutputStream;
import java.util.concurrent.Callable;

public class CropAndUploadTask implements Callable {
   public final SearchPreviewView view;

   public CropAndUploadTask(SearchPreviewView view) {
      this.view = view;
   }

   @Override
   public Object call() throws Exception {
      SearchPreviewView previewView = this.view;
      Bitmap original = previewView.originalBitmap;
      if (original == null) {
         throw new IllegalArgumentException("original bitmap is null");
      } else {
         Rect boxRect = previewView.boundPreview.getBoundBoxRect();
         // Dividing by scale maps preview pixels to original-bitmap pixels: with scale 2, a box
         // left edge of 100 becomes 50.
         double left = (double)boxRect.left / this.view.scale;
         double top = (double)boxRect.top / this.view.scale;
         double width = (double)boxRect.width() / this.view.scale;
         double height = (double)boxRect.height() / this.view.scale;
         // Values are truncated to int, and createBitmap throws if the box extends past the
         // original bitmap.
         Bitmap cropped = Bitmap.createBitmap(original, (int)left, (int)top, (int)width, (int)height);
         String path = FileManager.getTempFilePath(TimeHelper.currentTime() + "_cropped.jpg.tmp");
         FileStorage storage = this.view.fileStorage;
         FileLocation location = FileManager.DEFAULT_LOCATION;
         storage.prepareFile(path, location);
         Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
         // Any result other than Success fails the cast and throws out of call().
         StorageResult.Success result = (StorageResult.Success) this.view.fileStorage.openOutputStream(path, location, false);
         OutputStream out = (OutputStream) result.data;
         try {
            // JPEG quality 80; the finally block closes the stream even if compression throws.
            cropped.compress(format, 80, out);
         } finally {
            out.close();
         }
         ImageSearchData searchData = new ImageSearchData();
         searchData.imageId = this.view.imageId;
         searchData.bigImageUri = this.view.bigImageUri;
         searchData.isFromHint = this.view.isFromHint;
         // An untouched box reports the view's boundRect as left, top, width, height. A moved box
         // reports the crop divided by imageRatio, so left 50 with ratio 0.5 gives 100.
         if (!this.view.boundPreview.adjusted) {
            int[] box = new int[4];
            Rect originalRect = this.view.boundRect;
            box[0] = originalRect.left;
            box[1] = originalRect.top;
            box[2] = originalRect.width();
            box[3] = this.view.boundRect.height();
            searchData.boundBox = box;
         } else {
            searchData.boundBox = new int[]{(int)(left / this.view.imageRatio), (int)(top / this.view.imageRatio), (int)(width / this.view.imageRatio), (int)(height / this.view.imageRatio)};
         }

         searchData.scale = this.view.imageRatio;
         FileStorage fileStorage = this.view.fileStorage;
         FileLocation fileLocation = FileManager.DEFAULT_LOCATION;
         searchData.croppedImageUri = Uri.fromFile(fileStorage.getFile(path, fileLocation)).toString();
         return searchData;
      }
   }
}
