package com.dalveren.app.data.store;

/** What the user component hands out as AppUserComponent.getItemStore; nothing calls its members yet. */
public class ItemStore {
}
