package com.dalveren.addon.firebase_perf;

/** What the user component hands out as AppComponent.getFirebasePerf; nothing calls its members yet. */
public class FirebasePerfProvider {
}
