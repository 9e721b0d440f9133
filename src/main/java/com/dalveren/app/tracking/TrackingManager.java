package com.dalveren.app.tracking;

/** What the user component hands out as AppUserComponent.getTracker; nothing calls its members yet. */
public class TrackingManager {
}
