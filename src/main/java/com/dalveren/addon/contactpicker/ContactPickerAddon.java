package com.dalveren.addon.contactpicker;

/** What the user component hands out as AppUserComponent.getContactPickerAddon; nothing calls its members yet. */
public class ContactPickerAddon {
}
