package com.dalveren.addon.locale;

/** What the user component hands out as AppComponent.getLocaleAddon; nothing calls its members yet. */
public class LocaleAddon {
}
