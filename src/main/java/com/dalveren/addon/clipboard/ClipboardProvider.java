package com.dalveren.addon.clipboard;

/** What the user component hands out as AppComponent.getClipboardService; nothing calls its members yet. */
public class ClipboardProvider {
}
