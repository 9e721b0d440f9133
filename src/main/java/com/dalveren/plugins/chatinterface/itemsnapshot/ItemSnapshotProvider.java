package com.dalveren.plugins.chatinterface.itemsnapshot;

/** What the user component hands out as AppComponent.getItemSnapshot; nothing calls its members yet. */
public class ItemSnapshotProvider {
}
