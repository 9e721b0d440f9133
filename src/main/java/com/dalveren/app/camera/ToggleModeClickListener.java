/*
 * On click, flips the photo activity's mode between 2 and 3 and calls toggleMode; while
 * replaceConfirmed is 0 it first shows a replace confirmation dialog and flips only on its
 * positive button.
 */
package com.dalveren.app.camera;

import android.view.View;

import com.dalveren.app.ui.dialog.DialogUtils;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.tw.R;

public class ToggleModeClickListener implements View.OnClickListener {
  public final MakePhotoActivity activity;

  public ToggleModeClickListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.replaceConfirmed == 0) {
      DialogUtils.showConfirmDialog(
          activity,
          0,
          R.string.sp_video_gallery_replace_text,
          R.string.sp_label_cancel,
          R.string.sp_label_replace,
          new MaterialDialog.DialogCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
              dialog.dismiss();
              // Mode 2 becomes 3 and any other value becomes 2.
              activity.mode = (activity.mode == 2 ? 3 : 2);
              activity.toggleMode();
              // Setting replaceConfirmed to 1 skips the dialog on later clicks; a click that is
              // not confirmed leaves it at 0 here, so the dialog is offered again.
              activity.replaceConfirmed = 1;
            }
          },
          false);
    } else {
      activity.mode = (activity.mode == 2 ? 3 : 2);
      activity.toggleMode();
    }
  }
}
