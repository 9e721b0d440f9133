// Stand-in for SmartRefreshLayout (see SmartRefreshLayout.java): called members only.
package com.scwang.smart.refresh.layout.api;

/** A layout that refreshes and loads more of its content. */
public interface RefreshLayout {
}
