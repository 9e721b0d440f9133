package com.dalveren.app.data.store;

/** The user's data stores, as a screen's helpers take them (the user component's getDataStore). */
public interface DataStore {
}
