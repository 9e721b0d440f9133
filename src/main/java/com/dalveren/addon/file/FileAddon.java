package com.dalveren.addon.file;

/** What the user component hands out as AppComponent.getFileAddon; nothing calls its members yet. */
public class FileAddon {
}
