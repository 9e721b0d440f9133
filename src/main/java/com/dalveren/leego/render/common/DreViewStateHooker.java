package com.dalveren.leego.render.common;

/** A page's hook into its views' states, set by the DRE engine for the page. */
public interface DreViewStateHooker {

  /** Hears the scroll state of the page's lists; null when the page does not listen. */
  IRecyclerViewScrollListener getRecyclerViewScrollStateHooker();
}
