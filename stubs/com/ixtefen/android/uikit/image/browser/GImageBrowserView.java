// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A pager of media pages, each made by its adapter. */
public class GImageBrowserView extends FrameLayout {

  public GImageBrowserView(Context context) {
    super(context);
  }

  /**
   * Makes the browser's pages and hears of them: a page is a page view around a content view,
   * and each callback gets the content view, then the page view.
   */
  public interface Adapter {
    int getCount();

    View getPageView(int position, Context context);

    View getContentView(int position, Context context);

    void onPageShown(View contentView, View pageView, int position);

    void onPageHidden(View contentView, View pageView, int position);

    void onPageDestroyed(View contentView, View pageView, int position);

    /** Takes the adapter's data afresh, before the browser asks for its pages. */
    void loadData();
  }
}
