package com.dalveren.addon.statusbar;

/** What the user component hands out as AppComponent.getStatusBar; nothing calls its members yet. */
public class StatusBarAddon {
}
