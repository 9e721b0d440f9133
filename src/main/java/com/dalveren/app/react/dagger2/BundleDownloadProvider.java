/*
 * Builds a BundleDownloader each time get() runs, taking a loader, manifest store, bundle-info
 * manager and React config from the injected providers. The download directory is the config's
 * bundle path, and the temp directory is that same path with "temp" appended. Five boolean
 * switches are read from StabilityConfig and one from ReactFeatureConfig during the call, so each
 * new instance reflects whatever those configs hold at the moment it is requested.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.core.BundleInfoManager;
import com.ixtefen.reactpush.load.ReactBundleLoader;
import com.ixtefen.reactpush.v5.download.BundleDownloader;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactFeatureConfig;
import com.dalveren.app.stability.StabilityConfig;

import javax.inject.Provider;

public final class BundleDownloadProvider implements Provider {
  public final Provider<ReactBundleLoader> loadConfigProvider;

  public final Provider<ManifestStore> storeProvider;

  public final Provider<BundleInfoManager> bundleInfoProvider;

  public final Provider<ReactConfig> configProvider;

  public final ReactModule2 module;

  public BundleDownloadProvider(ReactModule2 module, Provider<ReactBundleLoader> loadConfigProvider,
      Provider<ManifestStore> storeProvider, Provider<BundleInfoManager> bundleInfoProvider,
      Provider<ReactConfig> configProvider) {
    this.module = module;
    this.loadConfigProvider = loadConfigProvider;
    this.storeProvider = storeProvider;
    this.bundleInfoProvider = bundleInfoProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactBundleLoader loadConfig = loadConfigProvider.get();
    ManifestStore store = storeProvider.get();
    BundleInfoManager bundleInfo = bundleInfoProvider.get();
    ReactConfig config = configProvider.get();
    StabilityConfig stabilityConfig = StabilityConfig.INSTANCE;
    // Each StabilityConfig lookup passes a key, a group string, null and true. The four results
    // here and the inline duplicate-download lookup below are handed to the constructor by
    // position, so their order must match its parameter list.
    boolean enableFix7ZUnpackError = stabilityConfig.getBoolean("enable_fix_7z_unpack_error", "shopee_performance-android", null, true);
    boolean enableFix7ZPermissionError = stabilityConfig.getBoolean("enable_fix_7z_permission_error", "shopee_performance-android", null, true);
    boolean enableFixMaxBufferSize = stabilityConfig.getBoolean("fix_buffer_too_small", "shopee_performance-android", null, true);
    boolean enableFixEmptyMd5 = stabilityConfig.getBoolean("fix_null_bundle_md5", "shopee_performance-android", null, true);
    return new BundleDownloader(
            loadConfig,
            config.getBundlePath(),
            config.getBundlePath() + "temp",
            store,
            bundleInfo,
            ShopeeApplication.getInstance(),
            ReactFeatureConfig.getInstance().enableOptimization,
            stabilityConfig.getBoolean("rn_fix_duplicate_download", "shopee_rn-performance-opt", null, true),
            enableFix7ZUnpackError,
            enableFix7ZPermissionError,
            enableFixMaxBufferSize,
            enableFixEmptyMd5);
  }
}
