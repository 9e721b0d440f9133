package com.dalveren.app.ui.notification.unread;

/** What the user component hands out as AppUserComponent.getUnreadHelper; nothing calls its members yet. */
public class UnreadHelper {
}
