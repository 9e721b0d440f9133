package com.dalveren.app.react;

import com.dalveren.app.appuser.AppUserComponent;

/**
 * The buyer's order list page's launch props: the props it is opened with, which the page needs
 * as they are.
 */
public final class OrderListPropsMerger {

  public static final OrderListPropsMerger INSTANCE = new OrderListPropsMerger();

  /** The merged props, or null to keep the page's own. */
  public String merge(AppUserComponent component, String props, String moduleName) {
    return props;
  }

  private OrderListPropsMerger() {
  }
}
