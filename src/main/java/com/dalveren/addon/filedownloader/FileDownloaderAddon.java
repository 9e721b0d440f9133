package com.dalveren.addon.filedownloader;

/** What the user component hands out as AppUserComponent.getFileDownloaderAddon; nothing calls its members yet. */
public class FileDownloaderAddon {
}
