/*
 * Classifies the device's cameras through the Camera2 CameraManager into an integer code that
 * LivenessConfigLoader.describeCameraLevel turns into a message. It walks the camera list and
 * returns at the first front camera that qualifies. Otherwise it sums up the rejected front
 * cameras through two flags.
 */
package com.dalveren.livenesscheckaurora.core;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.dalveren.livenesscheckaurora.StringDecoder;

public final class CameraLevelDetector implements LivenessConfigLoader.CameraInfoSource {

  public final Context context;

  public CameraLevelDetector(final Context context) {
    this.context = context;
  }

  /**
   * Returns 0 or 100 for a usable front camera (0 when it also has capability 2),
   * 2 when there is no camera, 3 when there is no front camera, and 4, 5 or 6 when
   * front cameras exist but none is usable (legacy only, other only, or both).
   */
  public final int detectCameraLevel() throws CameraAccessException {
    final CameraManager cameraManager = (CameraManager) this.context.getSystemService(StringDecoder.decode(""));
    final String[] ids = cameraManager.getCameraIdList();
    if (ids.length == 0) {
      return 2;
    }
    boolean supportsCameraH0 = false;
    boolean supportsCameraX1 = false;
    for (final String id : ids) {
      final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
      final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
      final Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
      final int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
      // In Camera2, LENS_FACING 0 means front-facing and hardware level 2 means LEGACY. Despite
      // its name, this flag therefore marks a non-legacy front camera whose capability list is
      // absent or includes 0, which is backward compatible.
      boolean backNotFull = facing != null && facing == 0 && (level == null || level != 2) && (capabilities == null || contains(capabilities, 0));
      if (backNotFull) {
        if (capabilities != null && contains(capabilities, 2)) {
          return 0;
        }
        return 100;
      } else {
        // Back, external and unknown-facing cameras never affect the result.
        if (facing == null || facing != 0) {
          continue;
        }
        if (level != null && level == 2) {
          supportsCameraH0 = true;
        } else {
          // A non-legacy front camera reaches this point only when its capability list lacks 0.
          supportsCameraX1 = true;
        }
      }
    }
    if (supportsCameraH0 && supportsCameraX1) {
      return 6;
    } else if (supportsCameraH0) {
      return 4;
    } else if (supportsCameraX1) {
      return 5;
    } else {
      return 3;
    }
  }

  private static boolean contains(final int[] values, final int value) {
    for (final int candidate : values) {
      if (candidate == value) {
        return true;
      }
    }
    return false;
  }
}
