package com.dalveren.addon.firebase_perf;

/** What the user component hands out as AppComponent.getFirebasePerfTracer; nothing calls its members yet. */
public class FirebasePerfTracer {
}
