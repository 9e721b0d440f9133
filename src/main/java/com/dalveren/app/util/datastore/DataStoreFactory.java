package com.dalveren.app.util.datastore;

import com.dalveren.core.context.AppContext;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreManager;

/** Makes the user module's named stores in the app's data store context, through the data store manager. */
public final class DataStoreFactory {

    private DataStoreFactory() {
    }

    public static DataStore create(AppContext context, String name, DataStoreConfig config) {
        return DataStoreManager.INSTANCE.getStore(context, name);
    }
}
