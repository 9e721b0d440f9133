/*
 * Builds an ApiManager on each get() from four injected dependencies plus fixed server addresses.
 * It then checks how long ago the server config store was last used. If that gap exceeds a limit,
 * it overwrites the stored connection, file-server and image-search upload URLs with the same
 * defaults and refreshes the last-used time. Providing the manager can therefore change shared
 * store state as a side effect.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.manager.ApiManager;
import com.dalveren.app.util.NetworkUtil;
import com.dalveren.app.util.Regions;
import com.dalveren.arch.network.factory.ConnectionFactory;
import com.dalveren.arch.network.store.NetworkDataStore;

import java.util.List;

import javax.inject.Provider;

public final class ApiManagerProvider implements Provider {
  public final AppModule component;

  public final Provider<ServerConfigStore> serverConfigStore;

  public final Provider<NetworkUtil> utilProvider;

  public final Provider<ConnectionFactory> factoryProvider;

  public final Provider<NetworkDataStore> networkStoreProvider;

  public ApiManagerProvider(AppModule component,
                            Provider<ServerConfigStore> serverConfigStore,
                            Provider<NetworkUtil> utilProvider,
                            Provider<ConnectionFactory> factoryProvider,
                            Provider<NetworkDataStore> networkStoreProvider) {
        this.component = component;
        this.serverConfigStore = serverConfigStore;
        this.utilProvider = utilProvider;
        this.factoryProvider = factoryProvider;
        this.networkStoreProvider = networkStoreProvider;
    }

  @Override
  public Object get() {
        ServerConfigStore configStore = serverConfigStore.get();
        NetworkUtil util = utilProvider.get();
        ConnectionFactory factory = factoryProvider.get();
        NetworkDataStore networkStore = networkStoreProvider.get();
        List<String> regions = Regions.ALL;
        // These host strings are the same ones written back into the store below, so the
        // constructor defaults and the stale-config fallback agree; change them together.
        ApiManager instance = new ApiManager(configStore, util, 21600, "api.market.example:20346",
                "f.market.example:18080", "f.market.example:18080", "TW", factory, networkStore);
        // fall back to the default servers when the stored config has not been used for a while
        if (TimeHelper.currentTimeSeconds() - configStore.getLastUsedTime() > 10800) {
            configStore.setConnectionURL("api.market.example:20346");
            configStore.setFileServerURL("f.market.example:18080");
            configStore.setImageSearchUploadServerURL("f.market.example:18080");
            // Stamping the current time restarts the window, so a later get() within the limit
            // keeps whatever URLs are then stored.
            configStore.setLastUsedTime(TimeHelper.currentTimeSeconds());
        }
        return instance;
    }

}
