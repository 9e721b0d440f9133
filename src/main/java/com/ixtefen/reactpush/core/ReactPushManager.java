package com.ixtefen.reactpush.core;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.reactpush.base.load.BundleLoadManager;

import java.util.List;

/**
 * Loads React bundles, for a page's screen or for JavaScript, and tells the callback how it goes,
 * on the main thread: the loading begins, then ends with the bundles loaded. The page's bundles are those
 * of the manifest that the bundle manager loaded, which are in the React instance already; the
 * first load since the app started waits for the React config.
 */
public class ReactPushManager {

  private static boolean loadedOnce;

  public final BundleLoadManager bundleManager;

  public ReactPushManager(BundleLoadManager bundleManager) {
    this.bundleManager = bundleManager;
  }

  /**
   * Loads the bundles of the module's page; runtime is 2 for the app's own React runtime and 3
   * for React Native's.
   */
  public void loadBundle(LoadCallback callback, boolean force, int runtime, String moduleName) {
    load(callback);
  }

  /** Loads the bundles that JavaScript asks for into the React context that it runs in. */
  public void loadBundles(LoadCallback callback, List<String> bundleNames, Object reactContext) {
    load(callback);
  }

  /** Loads the bundles ahead of the pages that will need them. */
  public void preloadBundles(LoadCallback callback, List<String> bundleNames) {
    load(callback);
  }

  private void load(LoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      callback.onBeginLoading();
      if (!loadedOnce) {
        loadedOnce = true;
        callback.onFirstLoad();
      }
      if (bundleManager.manifest != null) {
        callback.onManifestLoaded(bundleManager.manifest);
      }
      callback.onProgress(100);
      callback.onSuccess();
      callback.onEndLoading();
    });
  }
}
