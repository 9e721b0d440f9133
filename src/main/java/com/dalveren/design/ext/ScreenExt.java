package com.dalveren.design.ext;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** The device's screen. */
public final class ScreenExt {

  private ScreenExt() {
  }

  /** The screen's width and height in pixels. */
  public static Point getScreenSize(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new Point(metrics.widthPixels, metrics.heightPixels);
  }
}
