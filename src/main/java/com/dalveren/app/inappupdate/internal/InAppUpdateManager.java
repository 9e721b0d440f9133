package com.dalveren.app.inappupdate.internal;

/** What the user component hands out as AppComponent.getInAppUpdateInternal; nothing calls its members yet. */
public class InAppUpdateManager {
}
