/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): the screen's size, from the context that the engine starts with. */
package com.dalveren.leego.renderv2.util;

import android.content.Context;

public final class TangramViewMetrics {

  private static int screenWidth;

  private TangramViewMetrics() {
  }

  public static void initWith(Context context) {
    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int screenWidth() {
    return screenWidth;
  }
}
