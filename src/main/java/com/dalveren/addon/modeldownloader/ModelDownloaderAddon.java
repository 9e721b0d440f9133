package com.dalveren.addon.modeldownloader;

/** What the user component hands out as AppUserComponent.getModelDownloaderAddon; nothing calls its members yet. */
public class ModelDownloaderAddon {
}
