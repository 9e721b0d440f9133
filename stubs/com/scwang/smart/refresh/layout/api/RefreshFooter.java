// Stand-in for SmartRefreshLayout (see SmartRefreshLayout.java): called members only.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

/** The footer that shows while more is loading. */
public interface RefreshFooter {
    View getView();

    boolean setNoMoreData(boolean noMoreData);
}
