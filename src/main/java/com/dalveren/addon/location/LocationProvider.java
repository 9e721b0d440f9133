package com.dalveren.addon.location;

/** What the user component hands out as AppComponent.getLocation; nothing calls its members yet. */
public class LocationProvider {
}
