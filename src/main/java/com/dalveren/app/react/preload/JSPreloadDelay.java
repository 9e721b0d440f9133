package com.dalveren.app.react.preload;

import com.dalveren.app.application.LoadCallbackBase;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.dagger2.AppComponent;
import com.dalveren.app.safemode.SafeMode;
import com.dalveren.app.stability.RemoteConfigManager;

/**
 * The JavaScript preload, which JS may hold back until it asks for it ("delay_js_preload").
 */
public final class JSPreloadDelay {

  public static final JSPreloadDelay instance = new JSPreloadDelay();

  public Boolean isDelayEnabled() {
    return RemoteConfigManager.instance.getBoolean("delay_js_preload", "shopee_performance-android", null, false);
  }

  /**
   * Runs the preload: the app's bundle loading has React run the base bundle, the JavaScript that
   * every page runs first, and the callback is told once it has run; a load that fails is reported.
   */
  public void preload(PreloadCallback callback) {
    ((AppComponent) ReactApplicationManager.getInstance().component).bundleLoader().loadBundle(new LoadCallbackBase() {
      @Override
      public void onLoaded() {
        callback.onPreloadDone();
      }

      @Override
      public void onError(Exception e) {
        SafeMode.reportError(e, null);
      }
    }, true, 3, null);
  }

  public interface PreloadCallback {

    void onPreloadDone();
  }
}
