package com.dalveren.app.data.store.noti;

/** What the user component hands out as AppComponent.getNotificationSettingStore; nothing calls its members yet. */
public class NotificationSettingStore {
}
