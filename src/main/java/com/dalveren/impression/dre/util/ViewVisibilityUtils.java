package com.dalveren.impression.dre.util;

import android.graphics.Rect;
import android.view.View;

/** Whether a view shows on the screen, and how much of it. */
public final class ViewVisibilityUtils {

  private ViewVisibilityUtils() {
  }

  /** The view and all its ancestors are visible and it is attached to a window. */
  public static boolean isViewShown(View view) {
    return view != null && view.isShown();
  }

  public static boolean isViewVisible(View view) {
    return isViewShown(view) && view.getWidth() > 0 && view.getHeight() > 0;
  }

  /** At least the given percent of the view's area is on the screen. */
  public static boolean isVisibleWithMinPercent(View view, int minPercent) {
    if (!isViewVisible(view)) {
      return false;
    }
    Rect visible = new Rect();
    if (!view.getGlobalVisibleRect(visible)) {
      return false;
    }
    long visibleArea = (long) visible.width() * visible.height();
    long area = (long) view.getWidth() * view.getHeight();
    return visibleArea * 100 >= (long) minPercent * area;
  }
}
