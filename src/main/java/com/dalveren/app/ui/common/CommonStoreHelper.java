package com.dalveren.app.ui.common;

import com.dalveren.app.data.store.DataStore;

/** Reads the user's stores for a screen. */
public class CommonStoreHelper {
  public final DataStore dataStore;

  public CommonStoreHelper(DataStore dataStore) {
    this.dataStore = dataStore;
  }
}
