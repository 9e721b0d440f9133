package com.dalveren.app.tracking.user;

/** What the user component hands out as AppUserComponent.getUserTracker; nothing calls its members yet. */
public class UserTracker {
}
