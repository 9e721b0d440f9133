/*
 * Lazy supplier of the simple web deeplink whitelist flag. Its fallback is true, unlike the
 * sibling flags, which fall back to false.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class SimpleWebDeeplinkWhitelist implements Function0 {

  @Override
  public Object invoke() {
    return StabilityConfigHolder.get()
        .getBoolean("simple_web_support_deeplink_white_list", "shopee_webview-android",
            null, true);
  }
}
