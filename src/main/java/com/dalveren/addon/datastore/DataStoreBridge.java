package com.dalveren.addon.datastore;

/** What the user component hands out as AppUserComponent.getDataStoreBridge; nothing calls its members yet. */
public class DataStoreBridge {
}
