// Stand-in for React Native (no registry serves it): the called members only.
package com.facebook.react.uimanager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's display metrics. */
public final class DisplayMetricsHolder {

  private DisplayMetricsHolder() {
  }

  public static DisplayMetrics getScreenDisplayMetrics() {
    return Resources.getSystem().getDisplayMetrics();
  }
}
