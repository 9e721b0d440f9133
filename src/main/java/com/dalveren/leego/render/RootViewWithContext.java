package com.dalveren.leego.render;

import com.dalveren.leego.render.common.BaseVafContext;
import com.dalveren.leego.render.common.DREOperationView;

/** A page's root view as the render factory makes it, with the page's renderer context. */
public class RootViewWithContext {

  private final DREOperationView rootView;
  private final BaseVafContext vafContext;

  public RootViewWithContext(DREOperationView rootView, BaseVafContext vafContext) {
    this.rootView = rootView;
    this.vafContext = vafContext;
  }

  public DREOperationView getRootView() {
    return rootView;
  }

  public BaseVafContext getVafContext() {
    return vafContext;
  }
}
