package com.dalveren.addon.installedchecker;

/** What the user component hands out as AppComponent.getInstalledChecker; nothing calls its members yet. */
public class InstalledChecker {
}
