package com.dalveren.app.ui.notification.oppo.badgecount.strategy;

/** How the launcher badge counts the notifications that arrive. */
public interface BadgeCountStrategy {
    void onNotificationReceived();
}
