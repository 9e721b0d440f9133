// Stand-in for the maker's UI kit, which no registry serves: the called members only.
package com.ixtefen.android.uikit.image.helper;

import android.content.Context;
import android.widget.FrameLayout;

/** The browser's pages, the selected one shown: the browser's first child. */
public class BrowserPageView extends FrameLayout {

  public BrowserPageView(Context context) {
    super(context);
  }
}
