package com.dalveren.app.util;

/** What the user component hands out as AppUserComponent.getMediaFileHandler; nothing calls its members yet. */
public class MediaFileHandler {
}
