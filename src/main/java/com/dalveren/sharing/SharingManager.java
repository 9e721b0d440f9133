package com.dalveren.sharing;

/** What the user component hands out as AppComponent.getSharing; nothing calls its members yet. */
public class SharingManager {
}
