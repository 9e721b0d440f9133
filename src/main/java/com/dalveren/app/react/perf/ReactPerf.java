package com.dalveren.app.react.perf;

import com.dalveren.app.stability.RemoteConfigManager;

/**
 * Performance switches of the React pages.
 */
public final class ReactPerf {

  public static final ReactPerf instance = new ReactPerf();

  public Boolean isCartOptimised() {
    return RemoteConfigManager.instance.getBoolean("order.cart_optimisation_android", "shopee_performance-android", null, false);
  }
}
