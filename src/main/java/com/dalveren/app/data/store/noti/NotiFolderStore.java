package com.dalveren.app.data.store.noti;

/** What the user component hands out as AppUserComponent.getNotiFolderStore; nothing calls its members yet. */
public class NotiFolderStore {
}
