package com.dalveren.app.util.datastore;

/** What the user component hands out as AppComponent.getDataStoreConfig; nothing calls its members yet. */
public class DataStoreConfig {
}
