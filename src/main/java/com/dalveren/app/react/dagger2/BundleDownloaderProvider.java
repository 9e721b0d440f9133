/*
 * Assembles a RemoteManifestFetcher from the manifest store, the retrofitProvider value, the
 * manifest config, and an HTTP client taken from the network component reached through the
 * module's ReactApplicationManager. It also passes the shared tracker. A scheduling URL prefix is
 * passed last; it stays an empty string unless the settings store reports a non-empty scheduling
 * host, in which case a fixed prefix is used.
 */
package com.dalveren.app.react.dagger2;

import android.text.TextUtils;

import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v7.download.RemoteManifestFetcher;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.TrackerHolder;
import com.dalveren.app.util.UrlConstants;

import java.util.List;

import javax.inject.Provider;

import retrofit2.k0;

public final class BundleDownloaderProvider
        implements Provider {
    public final Provider<ReactConfig> configProvider;

    public final Provider<ManifestStore> storeProvider;

    public final Provider<ManifestConfig> bundleDataProvider;

    public final Provider<ContextStore> settingsStoreProvider;

    public final Provider<k0> retrofitProvider;

    public final ReactModule2 module;

    public BundleDownloaderProvider(ReactModule2 module, Provider<ReactConfig> configProvider,
                                    Provider<ManifestStore> storeProvider, Provider<ManifestConfig> bundleDataProvider,
                                    Provider<ContextStore> settingsStoreProvider, Provider<k0> retrofitProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.bundleDataProvider = bundleDataProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        ReactConfig config = configProvider.get();
        ManifestStore store = storeProvider.get();
        ManifestConfig bundleData = bundleDataProvider.get();
        ContextStore settingsStore = settingsStoreProvider.get();
        k0 retrofit = retrofitProvider.get();
        // The fetcher receives this empty default whenever getSchedulingHost returns null or an
        // empty string, because TextUtils.isEmpty treats null as empty.
        String schedulingUrlPrefix = "" ;
        // Only use an explicit scheduling URL prefix when a scheduling host is configured
        if(!TextUtils.isEmpty(settingsStore.getSchedulingHost())) {
            List<String> hostList = UrlConstants.hostList;
            schedulingUrlPrefix = "https://mall.example/";
        }

        // The HTTP client is looked up through module.reactContext.component during the call
        // instead of being injected. The module's ReactApplicationManager must therefore have its
        // component ready before get() is called.
        return new RemoteManifestFetcher(
                store,
                retrofit,
                bundleData,
                module.reactContext.component.networkComponent().httpClient(),
                TrackerHolder.tracker, schedulingUrlPrefix);
    }
}
