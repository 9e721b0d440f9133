package com.dalveren.app.ui.notification;

/** What the user component hands out as AppUserComponent.getNotiModule; nothing calls its members yet. */
public class NotificationHelper {
}
