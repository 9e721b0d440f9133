package com.dalveren.addon.datastore;

/** What the user component hands out as AppUserComponent.getDataStoreAddon; nothing calls its members yet. */
public class DataStoreAddon {
}
