package com.dalveren.addon.bitracker;

/** What the user component hands out as AppComponent.getBiTracker; nothing calls its members yet. */
public class BiTracker {
}
