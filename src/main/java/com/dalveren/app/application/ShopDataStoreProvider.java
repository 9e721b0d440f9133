/*
 * Creates a new ShopDataStore on each get(), reading the context through the ShopeeApplication
 * singleton rather than the stored AppModule.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ShopDataStore;

import javax.inject.Provider;

public final class ShopDataStoreProvider implements Provider {
  public final AppModule component;

  public ShopDataStoreProvider(AppModule component) {
        this.component = component;
    }

  @Override
  public Object get() {
        ShopDataStore instance = new ShopDataStore(ShopeeApplication.getInstance().appContext);
        return instance;
    }

}
