package com.dalveren.addon.filepreview;

/** What the user component hands out as AppComponent.getFilePreview; nothing calls its members yet. */
public class FilePreviewAddon {
}
