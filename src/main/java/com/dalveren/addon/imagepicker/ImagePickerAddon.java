package com.dalveren.addon.imagepicker;

/** What the user component hands out as AppUserComponent.getImagePickerAddon; nothing calls its members yet. */
public class ImagePickerAddon {
}
