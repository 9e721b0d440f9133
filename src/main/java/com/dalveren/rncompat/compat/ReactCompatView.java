package com.dalveren.rncompat.compat;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactRootView;

/**
 * A page's React root view, whichever React runtime it runs on: the app's own build
 * (shopeeRootView) or React Native's (rootView). The page's instance manager starts the module in
 * it.
 */
public class ReactCompatView {

  public final com.facebook.shopee.react.ReactRootView shopeeRootView;
  public final ReactRootView rootView;

  public ReactCompatView(com.facebook.shopee.react.ReactRootView shopeeRootView) {
    this.shopeeRootView = shopeeRootView;
    this.rootView = null;
  }

  public ReactCompatView(ReactRootView rootView) {
    this.shopeeRootView = null;
    this.rootView = rootView;
  }

  public View getView() {
    return shopeeRootView != null ? shopeeRootView : rootView;
  }

  public int getRootViewTag() {
    return shopeeRootView != null ? shopeeRootView.getRootViewTag() : rootView.getRootViewTag();
  }

  /** Runs the module in the root view with the runtime's instance manager that the page holds. */
  public void startReactApplication(ReactInstanceManagerCompat instanceManager, String moduleName, Bundle initialProperties) {
    if (shopeeRootView != null) {
      shopeeRootView.startReactApplication(instanceManager.reactInstanceManagerV2, moduleName, initialProperties);
    } else {
      rootView.startReactApplication(instanceManager.reactInstanceManager, moduleName, initialProperties);
    }
  }
}
