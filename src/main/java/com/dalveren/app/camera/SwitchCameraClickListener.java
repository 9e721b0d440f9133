/*
 * On click, moves the photo activity from camera 0 to the id from frontCameraId, or from any other
 * id to the one from backCameraId, then refreshes mode and camera; a negative id shows a no-front
 * or no-back camera toast instead.
 */
package com.dalveren.app.camera;

import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.manager.ToastNotifier;
import com.dalveren.tw.R;

public class SwitchCameraClickListener implements View.OnClickListener {
  public final MakePhotoActivity activity;

  public SwitchCameraClickListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.cameraId == 0) {
      // cameraId is assigned before the check, so a negative result stays stored; it is not 0, so
      // the next click takes the else branch and looks up the back camera.
      activity.cameraId = activity.frontCameraId();
      if (activity.cameraId < 0) {
        ToastNotifier.INSTANCE.showToast(
            null, ResourceUtils.getString(R.string.sp_error_no_front_camera));
      } else {
        activity.updateMode();
        activity.updateCamera();
      }
    } else {
      activity.cameraId = activity.backCameraId();
      if (activity.cameraId < 0) {
        ToastNotifier.INSTANCE.showToast(
            null, ResourceUtils.getString(R.string.sp_error_no_back_camera));
      } else {
        activity.updateMode();
        activity.updateCamera();
      }
    }
  }
}
