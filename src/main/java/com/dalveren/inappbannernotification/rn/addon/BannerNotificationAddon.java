package com.dalveren.inappbannernotification.rn.addon;

/** What the user component hands out as AppComponent.getBannerNotificationAddon; nothing calls its members yet. */
public class BannerNotificationAddon {
}
