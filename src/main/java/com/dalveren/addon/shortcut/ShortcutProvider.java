package com.dalveren.addon.shortcut;

/** What the user component hands out as AppComponent.getShortcutService; nothing calls its members yet. */
public class ShortcutProvider {
}
