package com.dalveren.addon.notify.bridge;

/** What the user component hands out as AppComponent.getNotifyBridge; nothing calls its members yet. */
public class NotifyBridge {
}
