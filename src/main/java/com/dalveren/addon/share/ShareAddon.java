package com.dalveren.addon.share;

/** What the user component hands out as AppComponent.getShareAddon; nothing calls its members yet. */
public class ShareAddon {
}
