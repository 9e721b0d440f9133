/*
 * On click, switches the photo activity back from its result view: shows the hint and photo panel,
 * restores the title, hides the result view and gallery button, then refreshes mode and camera.
 */
package com.dalveren.app.camera;

import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.tw.R;

public class ResetPhotoViewClickListener implements View.OnClickListener {
  public final MakePhotoActivity activity;

  public ResetPhotoViewClickListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hintView.setVisibility(View.VISIBLE);

    // A defaultTextResId of -1 means no custom title was set, so the generic default string is
    // shown.
    if (activity.defaultTextResId != -1) {
      activity.titleText.setText(ResourceUtils.getString(activity.defaultTextResId));
    } else {
      activity.titleText.setText(ResourceUtils.getString(R.string.sp_photo_default_text));
    }
    activity.photoPanel.setVisibility(View.VISIBLE);
    activity.resultView.setVisibility(View.GONE);
    activity.galleryButton.setVisibility(View.GONE);
    // updateMode runs before updateCamera, the same order used when switching cameras.
    activity.updateMode();
    activity.updateCamera();
  }
}
