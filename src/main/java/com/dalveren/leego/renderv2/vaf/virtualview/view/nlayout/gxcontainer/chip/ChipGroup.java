package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.chip;

import android.content.Context;
import android.util.AttributeSet;

/** A flow of tags, with the spacing between tags and between rows, laid out from either side. */
public class ChipGroup extends FlowLayout {

  public ChipGroup(Context context) {
    super(context);
  }

  public ChipGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setChipSpacingHorizontal(int spacing) {
    setItemSpacing(spacing);
  }

  public void setChipSpacingVertical(int spacing) {
    setLineSpacing(spacing);
  }

  /** 1 (vertical) puts each tag in a row of its own; 0 (horizontal) flows them in rows. */
  public void setDirection(int direction) {
    setOnePerLine(direction == 1);
  }
}
