// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.tab;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.tab.cell.BaseTabContentView;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeaderView;

/** Makes a TabView's tabs: how many, each one's header and page, and a view at the headers' end. */
public abstract class TabAdapter {

  public abstract int getCount();

  public abstract BaseTabContentView getContentView(int pageIndex, Context context);

  public abstract BaseTabHeaderView getHeaderView(int pageIndex, Context context);

  /** A view after the headers, or null for none. */
  public abstract View getExtraView(Context context);
}
