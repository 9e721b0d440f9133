package com.dalveren.app.data;

/** What the user component hands out as AppComponent.getDataStore; nothing calls its members yet. */
public class DataManager implements com.dalveren.app.data.store.DataStore {
}
