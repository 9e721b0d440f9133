package com.dalveren.app.data.store.noti;

/** What the user component hands out as AppUserComponent.getNotiBadgeStore; nothing calls its members yet. */
public class NotiBadgeStore {
}
