/* Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): the margins and paddings of a range and the ranges it is in. */
package com.dalveren.leego.dre.vlayout.layout;

public class RangeStyle {

  private final MarginLayoutHelper helper;

  RangeStyle(MarginLayoutHelper helper) {
    this.helper = helper;
  }

  /** Left and right margins of the range, with those of the ranges around it (none here). */
  public int getFamilyHorizontalMargin() {
    return helper.mMarginLeft + helper.mMarginRight;
  }

  public int getFamilyHorizontalPadding() {
    return helper.mPaddingLeft + helper.mPaddingRight;
  }
}
