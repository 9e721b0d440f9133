/*
 * Creates a WalletBarStore on each get(), backed by a data store that DataStoreFactory.create
 * builds from the application's dataStoreContext under the fixed name "wallet_bar" with the
 * injected DataStoreConfig.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.WalletBarStore;
import com.dalveren.app.util.datastore.DataStoreConfig;
import com.dalveren.app.util.datastore.DataStoreFactory;

import javax.inject.Provider;

public final class WalletBarStoreProvider implements Provider {

  public final AppUserModule module;
  public final javax.inject.Provider<DataStoreConfig> preferencesProvider;

  public WalletBarStoreProvider(
      AppUserModule module, javax.inject.Provider<DataStoreConfig> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    DataStoreConfig preferences = preferencesProvider.get();
    // Throws NullPointerException for a null module before any store is created, although the
    // config has already been read from its provider by then.
    module.getClass();
    return new WalletBarStore(DataStoreFactory.create(ShopeeApplication.getInstance().dataStoreContext, "wallet_bar", preferences));
  }
}
