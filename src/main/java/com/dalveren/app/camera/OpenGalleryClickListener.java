/*
 * On click, starts the photo proxy activity for a result with request code 4, passing gallery mode
 * 3, cropping enabled and the activity's filter code.
 */
package com.dalveren.app.camera;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.ui.photo.PhotoProxyActivity_;

public class OpenGalleryClickListener implements View.OnClickListener {

  public final MakePhotoActivity activity;

  public OpenGalleryClickListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PhotoProxyActivity_.IntentBuilder_ builder = new PhotoProxyActivity_.IntentBuilder_(activity);
    // Extras are put straight on the builder's intent, so they travel with it when startForResult
    // launches it.
    Intent intent = builder.intent;
    intent.putExtra("galleryMode", 3);
    builder.enableCroping(true);
    intent.putExtra("filterCode", activity.filterCode);
    builder.startForResult(4);
  }
}
