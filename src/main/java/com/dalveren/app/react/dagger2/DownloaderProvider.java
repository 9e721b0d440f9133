/*
 * Chooses how manifest information is fetched. When the settings store has no scheduling host and
 * the module's toggle manager check passes, it builds RemoteManifestInfoFetcher with the store,
 * the retrofitProvider value, the manifest config, the network component's HTTP client and the
 * shared tracker. In every other case it builds MetaManifestFetcher against the configured
 * manifest URL and AppConfig. The toggle manager and HTTP client are taken from
 * module.reactContext.component during the call, so that component must be available when get()
 * runs.
 */
package com.dalveren.app.react.dagger2;

import android.text.TextUtils;

import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.base.download.MetaManifestFetcher;
import com.ixtefen.reactpush.v5.download.RemoteManifestInfoFetcher;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.react.config.AppConfig;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.TrackerHolder;

import javax.inject.Provider;

import retrofit2.k0;

public final class DownloaderProvider
    implements Provider {
    public final Provider<ReactConfig> configProvider;

    public final Provider<ManifestStore> storeProvider;

    public final Provider<AppConfig> appConfigProvider;

    public final Provider<ManifestConfig> bundleDataProvider;

    public final Provider<ContextStore> settingsStoreProvider;

    public final Provider<k0> retrofitProvider;

    public final ReactModule2 module;

    public DownloaderProvider(ReactModule2 module, Provider<ReactConfig> configProvider,
                              Provider<ManifestStore> storeProvider, Provider<AppConfig> appConfigProvider,
                              Provider<ManifestConfig> bundleDataProvider, Provider<ContextStore> settingsStoreProvider,
                              Provider<k0> retrofitProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.appConfigProvider = appConfigProvider;
        this.bundleDataProvider = bundleDataProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // All six dependencies are resolved before the branch, including ones that only one
        // fetcher uses, such as the retrofitProvider value and appConfig.
        ReactConfig config = configProvider.get();
        ManifestStore store = storeProvider.get();
        AppConfig appConfig = appConfigProvider.get();
        ManifestConfig bundleData = bundleDataProvider.get();
        ContextStore settingsStore = settingsStoreProvider.get();
        k0 retrofit = retrofitProvider.get();

        // True when getSchedulingHost() returns null or an empty string. This is the reverse of
        // the condition BundleDownloaderProvider uses to choose its scheduling prefix.
        boolean logisticsShopeeCheckout = TextUtils.isEmpty(settingsStore.getSchedulingHost());
        boolean useRemoteFetcher = module.reactContext.component.toggleManager().isEnabled("", true);
        // Both conditions must hold, so a configured scheduling host on its own is enough to
        // select MetaManifestFetcher.
        if (logisticsShopeeCheckout && useRemoteFetcher) {
            return new RemoteManifestInfoFetcher(
                    store,
                    retrofit,
                    bundleData,
                    module.reactContext.component.networkComponent().httpClient(),
                    TrackerHolder.tracker);
        }

        return new MetaManifestFetcher(
                store,
                config.getManifestUrl(),
                bundleData,
                appConfig);
    }
}
