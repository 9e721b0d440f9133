package com.dalveren.app.domain.interactor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dalveren.app.util.EventBus;

import java.lang.ref.WeakReference;

/**
 * Saves the image that an image view shows to the device's photos. The view is held weakly, so a
 * save that waits for the storage permission keeps no view alive.
 */
public class SaveImageInteractor {
  public final EventBus eventBus;
  public WeakReference<ImageView> imageViewRef;

  public SaveImageInteractor(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  public void execute() {
    ImageView view = imageViewRef == null ? null : imageViewRef.get();
    if (view != null) {
      save(view);
    }
  }

  /** The photo's URI, or null when the view shows no bitmap. */
  public static String save(ImageView view) {
    Drawable drawable = view.getDrawable();
    if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
      return null;
    }
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    return MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), bitmap,
        "image_" + System.currentTimeMillis(), null);
  }
}
