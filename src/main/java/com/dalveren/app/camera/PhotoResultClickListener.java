/*
 * On click, returns the chosen photo to the caller of the photo activity: the URI as a one-element
 * string list, whether it came from the gallery, its orientation and the activity's frame info,
 * then sets RESULT_OK and finishes.
 */
package com.dalveren.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

public class PhotoResultClickListener implements View.OnClickListener {
  public final MakePhotoActivity activity;
  public final Uri uri;
  public final boolean fromGallery;
  public final int orientation;

  public PhotoResultClickListener(
      MakePhotoActivity activity, Uri uri, boolean fromGallery, int orientation) {
    this.activity = activity;
    this.uri = uri;
    this.fromGallery = fromGallery;
    this.orientation = orientation;
  }

  @Override
  public void onClick(View v) {
    String url = uri.toString();

    Intent intent = new Intent();
    // A one-item ArrayList is used because the extra holds a list of URI strings.
    ArrayList<String> uriList = new ArrayList<>();
    uriList.add(url);

    intent.putExtra("add_product_image_uri_list", uriList);
    intent.putExtra("add_product_image_source", fromGallery);
    intent.putExtra("PHOTO_ORIENTATION", orientation);
    intent.putExtra("PHOTO_FRAME_INFO", activity.frameInfo);

    // The result must be set before finish for the caller to receive it.
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
