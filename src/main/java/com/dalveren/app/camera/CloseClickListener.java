/*
 * Click listener that finishes the given photo activity on any click, whichever view was clicked.
 */
package com.dalveren.app.camera;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
  public final MakePhotoActivity activity;

  public CloseClickListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
