/*
 * Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): a range that
 * stays fixed over the list. The stand-in list fixes no view, so no view is a fixed one.
 */
package com.dalveren.leego.dre.vlayout.layout;

import android.view.View;

public abstract class FixAreaLayoutHelper extends MarginLayoutHelper {

  public static boolean isFixedView(View view) {
    return false;
  }
}
