/* Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): a layout of a range with margins and paddings (px). */
package com.dalveren.leego.dre.vlayout.layout;

import com.dalveren.leego.dre.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {

  protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
  protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

  public void setMargin(int left, int top, int right, int bottom) {
    mMarginLeft = left;
    mMarginTop = top;
    mMarginRight = right;
    mMarginBottom = bottom;
  }

  public void setPadding(int left, int top, int right, int bottom) {
    mPaddingLeft = left;
    mPaddingTop = top;
    mPaddingRight = right;
    mPaddingBottom = bottom;
  }
}
