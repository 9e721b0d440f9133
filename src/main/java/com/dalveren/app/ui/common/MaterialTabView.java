package com.dalveren.app.ui.common;

import android.content.Context;
import android.widget.LinearLayout;

/** A row of tabs, styled by its screen's TabStyleHelper, which the screen's component injects. */
public class MaterialTabView extends LinearLayout {
  public TabStyleHelper tabStyleHelper;

  public MaterialTabView(Context context) {
    super(context);
  }
}
