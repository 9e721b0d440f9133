package com.dalveren.app.data.store.noti;

/** What the user component hands out as AppUserComponent.getNotiStore; nothing calls its members yet. */
public class NotiStore {
}
