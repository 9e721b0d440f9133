// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.widget.FrameLayout;

/** The header of one tab of a TabView, selected while its tab is shown. */
public class BaseTabHeaderView extends FrameLayout {

  public BaseTabHeaderView(Context context) {
    super(context);
  }
}
