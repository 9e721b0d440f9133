package com.dalveren.addon.mediabrowser;

/** What the user component hands out as AppUserComponent.getMediaBrowserAddon; nothing calls its members yet. */
public class MediaBrowserAddon {
}
