package com.dalveren.app.react.modules.ui.pdp;

import com.dalveren.addon.datastore.DataStore;

/**
 * The store that keeps item data for the item page across the app's processes, when there is one.
 */
public class ItemDataStoreHolder {

  public DataStore dataStore;
}
