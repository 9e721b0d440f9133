package com.dalveren.addon.application;

/** What the user component hands out as AppComponent.getApplicationInfoAddon; nothing calls its members yet. */
public class ApplicationInfoAddon {
}
