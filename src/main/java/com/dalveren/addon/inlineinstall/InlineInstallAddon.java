package com.dalveren.addon.inlineinstall;

/** What the user component hands out as AppComponent.getInlineInstall; nothing calls its members yet. */
public class InlineInstallAddon {
}
