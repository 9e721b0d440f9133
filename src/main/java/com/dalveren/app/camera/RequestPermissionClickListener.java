/*
 * Click listener that asks the photo activity to request permissions, leaving the request itself
 * to its requestPermissions method.
 */
package com.dalveren.app.camera;

import android.view.View;

public class RequestPermissionClickListener implements View.OnClickListener {
  public final MakePhotoActivity activity;

  public RequestPermissionClickListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.requestPermissions();
  }
}
