package com.dalveren.leego.render.common;

/** Hears when a page's list (by the page's key and the list's ref) starts or stops scrolling. */
public interface IRecyclerViewScrollListener {

  void onScrollStateChanged(String pageKey, String ref, int newState);
}
