/*
 * Relative layout that inflates the camera focus layout into itself when constructed, making those
 * views its children.
 */
package com.dalveren.app.camera;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dalveren.tw.R;

public class CameraFocusView extends RelativeLayout {

  public CameraFocusView(Context context) {
    super(context);
    inflate(context, R.layout.camera_focus_layout, this);
  }
}
