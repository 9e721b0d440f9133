/*
 * Decides whether web performance monitoring runs. The remote toggle turns it on outright.
 * Otherwise a non-public build may turn it on through the forbidden-zone store's setting.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.storage.ForbiddenZoneStoreProvider;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class WebPerformanceMonitorEnabled implements Function0 {

  @Override
  public Object invoke() {
    boolean shieldEnabled = StabilityConfigHolder.get()
        .getBoolean("enable_interceptor_web_performance_toggle", "shopee_webview-android",
            null, false);
    if (shieldEnabled) {
      return true;
    }
    boolean isForbiddenZoneEnabled;
    // Public builds never consult the local store, so only the remote toggle can enable monitoring
    // there.
    if (BuildConfig2.FOR_PUBLIC) {
      isForbiddenZoneEnabled = false;
    } else {
      IForbiddenZoneStore forbiddenZoneStore = ForbiddenZoneStoreProvider.get();
      // A null store counts as disabled, so a missing store never enables monitoring.
      isForbiddenZoneEnabled = forbiddenZoneStore != null &&
          forbiddenZoneStore.isEnableWebviewPerformanceMonitoring();
    }
    return isForbiddenZoneEnabled;
  }
}
