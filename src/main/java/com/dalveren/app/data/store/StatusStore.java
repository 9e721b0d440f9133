package com.dalveren.app.data.store;

/** What the user component hands out as AppComponent.getStatusStore; nothing calls its members yet. */
public class StatusStore {
}
