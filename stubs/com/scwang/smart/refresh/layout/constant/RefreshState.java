// Stand-in for SmartRefreshLayout (see SmartRefreshLayout.java): called members only.
package com.scwang.smart.refresh.layout.constant;

/** The states of a pull to refresh. */
public enum RefreshState {
    None,
    PullDownToRefresh
}
