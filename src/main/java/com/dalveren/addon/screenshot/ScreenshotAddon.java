package com.dalveren.addon.screenshot;

/** What the user component hands out as AppUserComponent.getScreenshotAddon; nothing calls its members yet. */
public class ScreenshotAddon {
}
