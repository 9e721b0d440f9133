package com.dalveren.addon.filepicker;

/** What the user component hands out as AppComponent.getFilePicker: the app's file picker. */
public class FilePickerHolder {
    public final FilePicker picker = new FilePicker();
}
