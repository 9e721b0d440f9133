package com.dalveren.app.data.store.theme;

/** What the user component hands out as AppComponent.getThemeStore; nothing calls its members yet. */
public class ThemeStore {
}
