package com.dalveren.app.data.store;

/** What the user component hands out as AppComponent.getCacheStore; nothing calls its members yet. */
public class CacheStore {
}
