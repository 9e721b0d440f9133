package com.dalveren.app.ui.notification.badgecount;

/** What the user component hands out as AppComponent.getBadgeCount; nothing calls its members yet. */
public class BadgeCountManager {
}
