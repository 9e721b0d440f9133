package com.dalveren.addon.progress;

/** What the user component hands out as AppUserComponent.getProgressAddon; nothing calls its members yet. */
public class ProgressAddon {
}
