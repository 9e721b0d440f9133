package com.dalveren.app.data.store;

import com.dalveren.core.datastore.DataStore;

/** What the user component hands out as AppUserComponent.getHomepageVisitStore, over its data store; nothing calls its members yet. */
public class HomepageVisitStore {
    private final DataStore dataStore;

    public HomepageVisitStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
