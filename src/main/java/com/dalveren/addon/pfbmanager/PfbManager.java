package com.dalveren.addon.pfbmanager;

/** What the user component hands out as AppComponent.getPfbManager; nothing calls its members yet. */
public class PfbManager {
}
