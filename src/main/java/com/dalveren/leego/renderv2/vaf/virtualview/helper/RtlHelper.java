package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.Locale;

/** Whether the app's language runs right to left, and gravities mirrored for it. */
public final class RtlHelper {

  private RtlHelper() {
  }

  public static boolean isRtl() {
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
  }

  /** Left and right swapped when the language runs right to left. */
  public static int resolveRtlGravityNative(int gravity) {
    if (!isRtl()) {
      return gravity;
    }
    int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
    int rest = gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK;
    if (horizontal == Gravity.LEFT) {
      return rest | Gravity.RIGHT;
    } else if (horizontal == Gravity.RIGHT) {
      return rest | Gravity.LEFT;
    }
    return gravity;
  }
}
