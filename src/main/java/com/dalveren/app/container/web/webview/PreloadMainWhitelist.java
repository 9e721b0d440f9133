/*
 * Lazy supplier for the preload main whitelist. It returns whatever StringsKt.split gives for the configured
 * string, which is empty by default, and a one-element semicolon array.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PreloadMainWhitelist implements Function0 {

  @Override
  public Object invoke() {
    return StringsKt.split(
        StabilityConfigHolder.get()
            .getString("web_preload_main_white_list", "shopee_webview-android", ""),
        new String[]{";"}, false, 0);
  }
}
