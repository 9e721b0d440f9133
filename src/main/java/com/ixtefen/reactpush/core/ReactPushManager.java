package com.ixtefen.reactpush.core;

import android.content.Context;

import com.ixtefen.reactpush.base.load.OnDemandBundleLoader;
import com.ixtefen.reactpush.load2.ReactBundleLoader2;
import com.ixtefen.reactpush.util.BackgroundExecutor;

import java.util.Collections;
import java.util.List;

/**
 * Loads React bundles, for a page's screen or for JavaScript, through the app's bundle load
 * manager (the one that BundleLoadManagerProvider picks), which checks the bundles that the bundle
 * store holds, downloads those missing and has React load them; it tells the callback how it goes,
 * on the main thread. A load starts off the main thread, where the manager waits for React.
 */
public class ReactPushManager {

  public final OnDemandBundleLoader bundleManager;

  public ReactPushManager(OnDemandBundleLoader bundleManager) {
    this.bundleManager = bundleManager;
  }

  /**
   * Loads the bundles of the module's page, or the base bundle's alone; runtime is 2 for the app's
   * own React runtime and 3 for React Native's.
   */
  public void loadBundle(LoadCallback callback, boolean isBaseBundle, int runtime, String moduleName) {
    if (bundleManager instanceof ReactBundleLoader2) {
      ((ReactBundleLoader2) bundleManager).loadPage(callback, isBaseBundle, moduleName);
    } else {
      BackgroundExecutor.execute(() -> bundleManager.startLoad(callback, isBaseBundle, Collections.emptyList(), moduleName));
    }
  }

  /** Loads the bundles that JavaScript asks for into the React context that it runs in. */
  public void loadBundles(LoadCallback callback, List<String> bundleNames, Object reactContext) {
    if (bundleManager instanceof ReactBundleLoader2) {
      ((ReactBundleLoader2) bundleManager).loadBundlesWithContext(callback, bundleNames, (Context) reactContext);
    } else {
      preloadBundles(callback, bundleNames);
    }
  }

  /** Loads the bundles ahead of the pages that will need them. */
  public void preloadBundles(LoadCallback callback, List<String> bundleNames) {
    BackgroundExecutor.execute(() -> bundleManager.startLoad(callback, false, bundleNames, null));
  }
}
