/*
 * Builds the bundle load task for the configured bundle path and manifest store. It picks a
 * parallel variant that runs on GlobalThreadPool.executor when the enableParallelBundleLoad toggle
 * is set, and the sequential BundleLoadTask otherwise. Both variants receive the same constant
 * 38132 and the cache-only flag from ProxyOptConfig.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v5.load.BundleLoadTask;
import com.ixtefen.reactpush.legacy.load.ParallelBundleLoadTask;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.ui.proxy.opt.conf.ProxyOptConfig;

import javax.inject.Provider;

public final class BundleLoadTaskProvider implements Provider {
  public final Provider<ReactConfig> configProvider;

  public final Provider<ManifestStore> storeProvider;

  public final ReactModule2 module;

  public BundleLoadTaskProvider(ReactModule2 module, Provider<ReactConfig> configProvider,
      Provider<ManifestStore> storeProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    ReactConfig config = configProvider.get();
    ManifestStore store = storeProvider.get();
    // Read before the branch so both constructors get the same cache-only value. Both casts here
    // unbox toggle values, so those values must not be null.
    boolean isProxyCacheOnlyEnabled = (boolean) ProxyOptConfig.enableCacheOnly.getValue();
    if ((boolean) ShopeeTaskHelper.enableParallelBundleLoad.getValue()) {
      return new ParallelBundleLoadTask(
              config.getBundlePath(), 38132, store,
              GlobalThreadPool.executor, isProxyCacheOnlyEnabled);
    }
    return new BundleLoadTask(config.getBundlePath(), 38132, store, isProxyCacheOnlyEnabled);
  }
}
