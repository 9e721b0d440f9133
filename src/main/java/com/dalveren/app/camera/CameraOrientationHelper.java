/*
 * Sets a legacy Camera's display orientation to match the activity's current screen rotation, with
 * separate formulas for front and back cameras.
 */
package com.dalveren.app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraOrientationHelper {

  public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    // A rotation outside the four listed cases leaves degrees at 0.
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      default:
    }
    int result = 0;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      // Front camera adds the rotation, then negates modulo 360, e.g. orientation 270 and rotation
      // 180 give (270+180)%360=90, then (360-90)%360=270.
      result = (info.orientation + degrees) % 360;
      result = (360 - result) % 360;
    } else {
      result = CameraAngles.wrappedDifference(info.orientation, degrees, 360, 360);
    }
    camera.setDisplayOrientation(result);
  }
}
