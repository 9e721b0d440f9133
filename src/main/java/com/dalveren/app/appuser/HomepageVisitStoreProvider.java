/*
 * Creates a HomepageVisitStore on each get(). It reads a DataStoreConfig from the injected
 * provider, then builds the backing data store with DataStoreFactory.create from the application's
 * dataStoreContext under the fixed name "homepage_visit".
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.HomepageVisitStore;
import com.dalveren.app.util.datastore.DataStoreConfig;
import com.dalveren.app.util.datastore.DataStoreFactory;

import javax.inject.Provider;

public final class HomepageVisitStoreProvider implements Provider {

  public final AppUserModule module;
  public final javax.inject.Provider<DataStoreConfig> preferencesProvider;

  public HomepageVisitStoreProvider(
      AppUserModule module, javax.inject.Provider<DataStoreConfig> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    DataStoreConfig preferences = preferencesProvider.get();
    // A null module fails here with NullPointerException. The store name is a literal, whereas
    // SellerStatusStoreProvider derives its name through module.getUserStoreName.
    module.getClass();
    return new HomepageVisitStore(
        DataStoreFactory.create(ShopeeApplication.getInstance().dataStoreContext, "homepage_visit", preferences));
  }
}
