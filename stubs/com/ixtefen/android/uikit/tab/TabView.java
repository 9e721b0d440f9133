// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtefen.android.uikit.tab.cell.BaseTabContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs: a row of headers over the content of the tab selected, both made by the adapter. A tap on
 * a header selects its tab, and the listener hears of each change of tab.
 */
public class TabView extends LinearLayout {

  public interface OnTabChangeListener {
    void onTabChanged(int oldPosition, int position);

    void onPageScrollStateChanged(int state);
  }

  public final LinearLayout headerRow;
  public final FrameLayout contentHolder;
  public final List<BaseTabContentView> pages = new ArrayList<>();
  public TabAdapter adapter;
  public OnTabChangeListener tabChangeListener;
  public int selectedIndex = -1;

  public TabView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    headerRow = new LinearLayout(context);
    addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    contentHolder = new FrameLayout(context);
    addView(contentHolder, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
  }

  public void setAdapter(TabAdapter adapter) {
    this.adapter = adapter;
  }

  public void setTabChangeListener(OnTabChangeListener listener) {
    this.tabChangeListener = listener;
  }

  /** Makes the headers and pages anew from the adapter and shows the first page. */
  public void reloadTabs() {
    headerRow.removeAllViews();
    contentHolder.removeAllViews();
    pages.clear();
    selectedIndex = -1;
    Context context = getContext();
    for (int i = 0; i < adapter.getCount(); i++) {
      View header = adapter.getHeaderView(i, context);
      final int index = i;
      header.setOnClickListener(v -> setSelectedIndex(index));
      headerRow.addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      pages.add(adapter.getContentView(i, context));
    }
    View extra = adapter.getExtraView(context);
    if (extra != null) {
      headerRow.addView(extra);
    }
    if (!pages.isEmpty()) {
      show(0);
    }
  }

  /** Shows the page of that index and tells the listener; an index out of the pages is ignored. */
  public void setSelectedIndex(int index) {
    if (index == selectedIndex || index < 0 || index >= pages.size()) {
      return;
    }
    int oldIndex = selectedIndex;
    show(index);
    if (tabChangeListener != null) {
      tabChangeListener.onTabChanged(oldIndex, index);
    }
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  private void show(int index) {
    selectedIndex = index;
    contentHolder.removeAllViews();
    contentHolder.addView(pages.get(index));
    for (int i = 0; i < pages.size(); i++) {
      headerRow.getChildAt(i).setSelected(i == index);
    }
  }
}
