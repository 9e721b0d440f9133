/*
 * Returns the negation of the web2 last-page JS quote toggle, so the result is true unless the
 * toggle is set on.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class LastPageJsQuoteForWeb2Disabled implements Function0 {

  @Override
  public Object invoke() {
    return !StabilityConfigHolder.get()
        .getBoolean("web_last_page_js_quote_for_web2_toggle", "shopee_webview-android",
            null, false);
  }
}
