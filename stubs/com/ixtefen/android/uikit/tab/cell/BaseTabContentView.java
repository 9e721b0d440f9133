// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.widget.FrameLayout;

/** The page of one tab of a TabView. */
public class BaseTabContentView extends FrameLayout {

  public BaseTabContentView(Context context) {
    super(context);
  }
}
