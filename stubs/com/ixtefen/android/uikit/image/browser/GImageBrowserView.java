// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.uikit.image.helper.BrowserPageView;

/**
 * A pager of media pages, each made by its adapter when first shown; the selected page is shown
 * alone, in the browser's page view (its first child).
 */
public class GImageBrowserView extends FrameLayout {

  /**
   * Makes the browser's pages and hears of them: a page is a page view around a content view,
   * and each callback gets the content view, then the page view.
   */
  public interface Adapter {
    int getCount();

    View getPageView(int position, Context context);

    View getContentView(int position, Context context);

    /** A page is made, before it is first shown. */
    default void onPageInitialized(View contentView, View pageView, int position) {
    }

    void onPageShown(View contentView, View pageView, int position);

    /** A page becomes the selected one, after it is shown. */
    default void onPageSelected(View contentView, View pageView, int position) {
    }

    void onPageHidden(View contentView, View pageView, int position);

    void onPageDestroyed(View contentView, View pageView, int position);

    /** Takes the adapter's data afresh, before the browser asks for its pages. */
    void loadData();
  }

  private final BrowserPageView pages;
  /** The pages made: each a page view, then its content view. */
  private final SparseArray<View[]> made = new SparseArray<>();
  private Adapter adapter;
  private int selectedIndex = -1;

  public GImageBrowserView(Context context) {
    this(context, null);
  }

  public GImageBrowserView(Context context, AttributeSet attrs) {
    super(context, attrs);
    pages = new BrowserPageView(context);
    addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setAdapter(Adapter adapter) {
    this.adapter = adapter;
  }

  /** Drops the pages made, takes the adapter's data afresh and shows its first page. */
  public void reloadData() {
    for (int i = 0; i < made.size(); i++) {
      View[] page = made.valueAt(i);
      adapter.onPageDestroyed(page[1], page[0], made.keyAt(i));
    }
    made.clear();
    pages.removeAllViews();
    selectedIndex = -1;
    adapter.loadData();
    setSelectedIndex(0);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /** Shows the page at the index, hiding the one shown; an index without a page is ignored. */
  public void setSelectedIndex(int index) {
    if (adapter == null || index < 0 || index >= adapter.getCount() || index == selectedIndex) {
      return;
    }
    if (selectedIndex >= 0) {
      View[] shown = made.get(selectedIndex);
      shown[0].setVisibility(GONE);
      adapter.onPageHidden(shown[1], shown[0], selectedIndex);
    }
    View[] page = made.get(index);
    if (page == null) {
      View content = adapter.getContentView(index, getContext());
      View pageView = adapter.getPageView(index, getContext());
      FrameLayout holder = new FrameLayout(getContext());
      holder.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      if (pageView != null) {
        holder.addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      }
      page = new View[] {holder, content};
      made.put(index, page);
      pages.addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      adapter.onPageInitialized(content, holder, index);
    }
    page[0].setVisibility(VISIBLE);
    selectedIndex = index;
    adapter.onPageShown(page[1], page[0], index);
    adapter.onPageSelected(page[1], page[0], index);
  }
}
