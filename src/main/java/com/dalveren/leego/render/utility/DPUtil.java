package com.dalveren.leego.render.utility;

import android.content.Context;

/** Turns the renderer's dp values into pixels of the context's display. */
public final class DPUtil {

  private DPUtil() {
  }

  public static float dp2pxF(Context context, float dp) {
    return dp * context.getResources().getDisplayMetrics().density;
  }

  public static int dp2px(Context context, int dp) {
    return Math.round(dp2pxF(context, dp));
  }
}
