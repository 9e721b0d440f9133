package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

/** What the user component hands out as AppUserComponent.getWalletBarStore, over its data store; nothing calls its members yet. */
public class WalletBarStore {
    private final DataStore dataStore;

    public WalletBarStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
