package com.dalveren.app.ui.notification.config;

/** What the user component hands out as AppUserComponent.getNotiConfig; nothing calls its members yet. */
public class NotificationConfig {
}
