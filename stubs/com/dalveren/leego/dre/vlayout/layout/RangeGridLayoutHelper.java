/* Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): a range laid out in a grid of some columns. */
package com.dalveren.leego.dre.vlayout.layout;

public class RangeGridLayoutHelper extends MarginLayoutHelper {

  private final int spanCount;
  private final RangeStyle rootRangeStyle = new RangeStyle(this);

  public RangeGridLayoutHelper(int spanCount) {
    this.spanCount = spanCount;
  }

  public int getSpanCount() {
    return spanCount;
  }

  public RangeStyle getRootRangeStyle() {
    return rootRangeStyle;
  }
}
