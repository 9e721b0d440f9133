package com.dalveren.app.data.store;

/** The app's data store, as the user component hands it out (AppComponent.getDataStore). */
public interface DataStore {
}
