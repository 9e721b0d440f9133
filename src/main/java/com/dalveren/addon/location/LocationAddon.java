package com.dalveren.addon.location;

/** What the user component hands out as AppUserComponent.getLocationAddon; nothing calls its members yet. */
public class LocationAddon {
}
