/*
 * Lazy supplier of the shield JS bridge whitelist flag from stability config, with false passed as
 * the fallback value.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class ShieldJsBridgeWhitelist implements Function0 {

  @Override
  public Object invoke() {
    return StabilityConfigHolder.get()
        .getBoolean("shield_webview_jsbridge_whitelist", "shopee_web-jsbridge",
            null, false);
  }
}
