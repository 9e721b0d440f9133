/*
 * Returns the negation of the local-file shield JSB toggle, so the result is true unless the
 * toggle is set on.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class LocalFileShieldJsbDisabled implements Function0 {

  @Override
  public Object invoke() {
    return !StabilityConfigHolder.get()
        .getBoolean("web_local_file_shield_jsb_toggle", "shopee_webview-android",
            null, false);
  }
}
