package com.dalveren.addon.firebaseid;

/** What the user component hands out as AppComponent.getFirebaseId; nothing calls its members yet. */
public class FirebaseIdProvider {
}
