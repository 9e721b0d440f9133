package com.dalveren.addon.fileloader;

/** What the user component hands out as AppComponent.getFileLoader; nothing calls its members yet. */
public class FileLoader {
}
