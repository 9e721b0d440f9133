package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

/** What the user component hands out as AppUserComponent.getSellerStatusStore, over the user's seller status store; nothing calls its members yet. */
public class SellerStatusStore {
    private final DataStore dataStore;

    public SellerStatusStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
