package com.dalveren.app.data.store;

/** What the user component hands out as AppComponent.getRegionConfigStore; nothing calls its members yet. */
public class RegionConfigStore {
}
