// Stand-in for SmartRefreshLayout (see SmartRefreshLayout.java): called members only.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Hears that the content was pulled up at its end, to load more. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
