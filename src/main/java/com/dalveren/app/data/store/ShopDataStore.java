package com.dalveren.app.data.store;

import com.dalveren.core.context.AppContext;

/** The shop's data store in the app's context, as ShopDataStoreProvider makes it; nothing reads it yet. */
public class ShopDataStore {

  public final AppContext context;

  public ShopDataStore(AppContext context) {
    this.context = context;
  }
}
