package com.dalveren.addon.filepicker;

/** What the user component hands out as AppComponent.getFilePicker; nothing calls its members yet. */
public class FilePickerHolder {
}
