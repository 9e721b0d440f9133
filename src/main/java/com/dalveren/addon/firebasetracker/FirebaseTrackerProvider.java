package com.dalveren.addon.firebasetracker;

/** What the user component hands out as AppComponent.getFirebaseTracker; nothing calls its members yet. */
public class FirebaseTrackerProvider {
}
