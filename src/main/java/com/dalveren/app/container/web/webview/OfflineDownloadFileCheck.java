/*
 * Lazy supplier of the offline download file check flag from stability config, with false passed
 * as the fallback value.
 */
package com.dalveren.app.container.web.webview;

import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder;

import kotlin.jvm.functions.Function0;

public final class OfflineDownloadFileCheck implements Function0 {

  @Override
  public Object invoke() {
    return StabilityConfigHolder.get()
        .getBoolean("web_offline_download_file_check", "shopee_webview-android",
            null, false);
  }
}
