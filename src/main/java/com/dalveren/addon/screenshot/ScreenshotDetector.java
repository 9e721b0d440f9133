package com.dalveren.addon.screenshot;

/** What the user component hands out as AppUserComponent.getScreenshotDetector; nothing calls its members yet. */
public class ScreenshotDetector {
}
