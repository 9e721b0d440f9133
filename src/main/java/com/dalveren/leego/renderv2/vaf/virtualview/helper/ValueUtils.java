package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import android.view.View;

/** The screen's density and size as the renderer measures with them, and value conversions. */
public final class ValueUtils {

  private static float density = 1;
  private static int screenWidth;
  private static int screenHeight;

  private ValueUtils() {
  }

  /** The width is the shorter side of the screen, the height the longer. */
  public static void init(float density, int screenWidth, int screenHeight) {
    ValueUtils.density = density;
    ValueUtils.screenWidth = screenWidth;
    ValueUtils.screenHeight = screenHeight;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static float px2dpInFloat(float px) {
    return px / density;
  }

  /**
   * A layout size as a measure spec: a size from 0 on is exact, -1 (match parent) is the whole
   * screen side exactly, and any other (wrap content) is at most the screen side.
   */
  public static int layoutParamsToMeasureSpec(int size, int screenSize) {
    if (size >= 0) {
      return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    } else if (size == -1) {
      return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.EXACTLY);
    }
    return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.AT_MOST);
  }

  public static String measureSpecToString(int measureSpec) {
    int mode = View.MeasureSpec.getMode(measureSpec);
    String name = mode == View.MeasureSpec.EXACTLY ? "EXACTLY"
        : mode == View.MeasureSpec.AT_MOST ? "AT_MOST" : "UNSPECIFIED";
    return name + " " + View.MeasureSpec.getSize(measureSpec);
  }

  public static String visibilityToString(int visibility) {
    return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE";
  }

  /** Degrees from "90deg" or "90"; 0 for no text or another text. */
  public static float parseDegree(String text) {
    if (text == null) {
      return 0;
    }
    String value = text.trim();
    if (value.endsWith("deg")) {
      value = value.substring(0, value.length() - 3);
    }
    try {
      return Float.parseFloat(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
