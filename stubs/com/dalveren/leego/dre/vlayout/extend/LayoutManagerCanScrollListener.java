/*
 * Stand-in for the template renderer's list layout library (README.md, "Stand-ins"): asks the app
 * whether its list may scroll along each axis now.
 */
package com.dalveren.leego.dre.vlayout.extend;

public interface LayoutManagerCanScrollListener {

  boolean canScrollVertically();

  boolean canScrollHorizontally();
}
