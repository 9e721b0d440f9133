/*
 * Supplies the contact store. It reads a DataStoreConfig and calls DataStoreFactory.create for
 * "shopee_contact_store". It then asks the friends module's FriendDecoupleApi, loaded through
 * FriendsModuleLoader, for a store bound to the application context. The result is that store when
 * the lookup yields one, else a new DefaultShopeeContactStore.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DefaultShopeeContactStore;
import com.dalveren.app.util.datastore.DataStoreConfig;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.friends.FriendsModuleLoader;

import javax.inject.Provider;

public final class ShopeeContactStoreProvider implements Provider {

  public final AppUserModule module;
  public final javax.inject.Provider<DataStoreConfig> preferencesProvider;

  public ShopeeContactStoreProvider(
      AppUserModule module, javax.inject.Provider<DataStoreConfig> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Object get() {
    DataStoreConfig preferences = preferencesProvider.get();
    module.getClass();
    DataStoreFactory.create(
        ShopeeApplication.getInstance().dataStoreContext,
        "shopee_contact_store",
        preferences);
    // The loader can hand back no API, so the call below is guarded by a null check instead of
    // being made directly.
    com.dalveren.friendcommon.external.decouple_api.FriendDecoupleApi decoupleApi = FriendsModuleLoader.INSTANCE.getDecoupleApi();
    com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore shopeeContactStore = null;
    if (decoupleApi != null) {
      // A null result here is handled the same way as a missing API: shopeeContactStore stays
      // null. Example: API present but returning null leads to the default store, and API absent
      // also leads to the default store.
      shopeeContactStore =
          decoupleApi.getShopeeContactStore(
              ShopeeApplication.getInstance().getApplicationContext());
    }
    // Falls back to the app's own store when the friends module supplies none
    return shopeeContactStore == null ? new DefaultShopeeContactStore() : shopeeContactStore;
  }
}
