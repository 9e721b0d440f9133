package com.dalveren.app.data.store.noti;

/** What the user component hands out as AppComponent.getNotificationStore; nothing calls its members yet. */
public class NotificationStore {
}
