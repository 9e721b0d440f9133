/*
 * Lazy supplier of the DNS hijacking duration as a long. The value is read from stability config
 * as a string, with "1800" as the string fallback.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class DnsHijackingDuration implements Function0 {

  @Override
  public Object invoke() {
    Object cacheExpire;
    try {
      cacheExpire = StringsKt.toLongOrNull(StabilityConfigHolder.get()
          .getString("enable_interceptor_web_dns_hijacking_duration", "shopee_webview-android",
              "1800"));
    } catch (Throwable e) {
      cacheExpire = ResultKt.createFailure(e);
    }
    Long duration = (Long) (cacheExpire instanceof Result.Failure ? null : cacheExpire);
    // Non-numeric text, for which toLongOrNull gives null, and any caught failure both fall back
    // to 1800. For example, "abc" yields 1800 and "600" yields 600.
    return duration != null ? duration.longValue() : 1800L;
  }
}
