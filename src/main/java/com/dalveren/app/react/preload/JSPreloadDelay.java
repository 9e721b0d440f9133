package com.dalveren.app.react.preload;

import com.dalveren.app.stability.RemoteConfigManager;

/**
 * The JavaScript preload, which JS may hold back until it asks for it ("delay_js_preload").
 */
public final class JSPreloadDelay {

  public static final JSPreloadDelay instance = new JSPreloadDelay();

  public Boolean isDelayEnabled() {
    return RemoteConfigManager.instance.getBoolean("delay_js_preload", "shopee_performance-android", null, false);
  }

  /** Runs the preload and tells the callback when it is done. */
  public void preload(PreloadCallback callback) {
    callback.onPreloadDone();
  }

  public interface PreloadCallback {

    void onPreloadDone();
  }
}
