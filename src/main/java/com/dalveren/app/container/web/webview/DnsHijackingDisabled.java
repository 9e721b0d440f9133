/*
 * Returns the negation of the DNS hijacking interceptor toggle. With the false fallback it reports
 * true, meaning disabled, unless the toggle is set on.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class DnsHijackingDisabled implements Function0 {

  @Override
  public Object invoke() {
    return !StabilityConfigHolder.get()
        .getBoolean("enable_interceptor_web_dns_hijacking_new_toggle",
            "shopee_webview-android", null, false);
  }
}
