package com.dalveren.addon.screen;

/** What the user component hands out as AppComponent.getScreenAddon; nothing calls its members yet. */
public class ScreenAddon {
}
