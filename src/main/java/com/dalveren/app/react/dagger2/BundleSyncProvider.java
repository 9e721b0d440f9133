/*
 * Builds a manifest syncer over the manifest store and the configured manifest URL, with the
 * bundle path from ReactConfig passed as its host argument. When the new pipeline is enabled, the
 * independent-release stability flag chooses between the v7 ManifestSyncer, which also takes the
 * v7 manifest fetcher, and the legacy ManifestSyncer. Both of those receive the duplicate-plugin
 * and update-rate flags. Without the new pipeline, the legacy ManifestSyncer is built with those
 * two flags replaced by false.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v3.BundleFilter;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.base.download.ManifestInfoFetcher;
import com.ixtefen.reactpush.legacy.sync.ManifestSyncer;
import com.ixtefen.reactpush.v7.download.ManifestFetcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.ShopeeTaskHelper;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactFeatureConfig;
import com.dalveren.app.stability.StabilityConfig;
import com.dalveren.app.ui.base.ActivityTracker;

import javax.inject.Provider;

public final class BundleSyncProvider implements Provider {
  public final Provider<ReactConfig> configProvider;

  public final Provider<ActivityTracker> uiProvider;

  public final Provider<ManifestStore> storeProvider;

  public final Provider<ShopeeApplication> applicationProvider;

  public final Provider<BundleFilter> appConfigProvider;

  public final Provider<ManifestConfig> dataProvider;

  public final Provider<ManifestInfoFetcher> downloadProvider;

  public final Provider<ManifestFetcher> v7DownloadProvider;

  public final ReactModule2 module;

  public BundleSyncProvider(ReactModule2 module, Provider<ReactConfig> configProvider,
      Provider<ActivityTracker> uiProvider, Provider<ManifestStore> storeProvider,
      Provider<ShopeeApplication> applicationProvider, Provider<BundleFilter> appConfigProvider,
      Provider<ManifestConfig> dataProvider, Provider<ManifestInfoFetcher> downloadProvider,
      Provider<ManifestFetcher> v7DownloadProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.uiProvider = uiProvider;
    this.storeProvider = storeProvider;
    this.applicationProvider = applicationProvider;
    this.appConfigProvider = appConfigProvider;
    this.dataProvider = dataProvider;
    this.downloadProvider = downloadProvider;
    this.v7DownloadProvider = v7DownloadProvider;
  }

  @Override
  public Object get() {
    ReactConfig config = configProvider.get();
    ActivityTracker ui = uiProvider.get();
    ManifestStore store = storeProvider.get();
    ShopeeApplication application = applicationProvider.get();
    BundleFilter appConfig = appConfigProvider.get();
    ManifestConfig data = dataProvider.get();
    ManifestInfoFetcher download = downloadProvider.get();
    ManifestFetcher v7Download = v7DownloadProvider.get();
    // host holds the local bundle path, not a network host, and it is passed second to every
    // syncer.
    String host = config.getBundlePath();
    config.getToken();
    // isRelease is passed ninth to every syncer, just before the null argument.
    boolean isRelease = module.reactContext.component.toggleManager().isEnabled("", true);
    StabilityConfig stabilityConfig = StabilityConfig.INSTANCE;
    // Only the new-pipeline branches use this flag; the fallback passes false in its place.
    boolean enableDownloadPlugin = stabilityConfig.getBoolean("fix_duplicate_plugin", "shopee_performance-android", null, true);

    // Although it is named enableConcurrentInitV2, this value comes from the enableRnUpdateRateV2
    // toggle; it fills the last constructor parameter. The cast unboxes, so the toggle value must
    // not be null.
    boolean enableConcurrentInitV2 = (boolean) ShopeeTaskHelper.enableRnUpdateRateV2.getValue();
    // Both branches inside this block return, so the fallback below runs only when
    // enableNewPipeline is false.
    if (ReactFeatureConfig.getInstance().enableNewPipeline) {
        if (stabilityConfig.getBoolean("rn_support_independent_release", "shopee_rn-performance-opt", null, true)) {
            // The name is fully qualified because the legacy ManifestSyncer is imported under the
            // same simple name. This v7 variant takes v7Download as an extra argument between the
            // null and the plugin flag.
            return new com.ixtefen.reactpush.v7.sync.ManifestSyncer(
                    store,
                    host,
                    config.getManifestUrl(),
                    data,
                    appConfig,
                    download,
                    ReactFeatureConfig.getInstance().syncConfig,
                    ReactFeatureConfig.getInstance().enableOptimization,
                    isRelease,
                    null,
                    v7Download,
                    enableDownloadPlugin,
                    enableConcurrentInitV2);
        } else {
            // Legacy syncer for the new pipeline without independent release. Its arguments match
            // the v7 call except that v7Download is absent.
            return new ManifestSyncer(
                    store,
                    host,
                    config.getManifestUrl(),
                    data,
                    appConfig,
                    download,
                    ReactFeatureConfig.getInstance().syncConfig,
                    ReactFeatureConfig.getInstance().enableOptimization,
                    isRelease,
                    null,
                    enableDownloadPlugin,
                    enableConcurrentInitV2);
        }
    }
    // Here the two trailing false values stand where enableDownloadPlugin and
    // enableConcurrentInitV2 go in the other branches, so those two values have no effect on this
    // path.
    return new ManifestSyncer(
            store,
            host,
            config.getManifestUrl(),
            data,
            appConfig,
            download,
            ReactFeatureConfig.getInstance().syncConfig,
            ReactFeatureConfig.getInstance().enableOptimization,
            isRelease,
            null,
            false,
            false);
  }
}
