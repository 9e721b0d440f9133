package com.dalveren.addon.application;

/** What the user component hands out as AppComponent.getApplicationAddon; nothing calls its members yet. */
public class ApplicationAddon {
}
