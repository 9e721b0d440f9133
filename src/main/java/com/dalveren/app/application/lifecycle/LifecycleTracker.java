package com.dalveren.app.application.lifecycle;

/** What the user component hands out as AppComponent.getLifecycleTracker; nothing calls its members yet. */
public class LifecycleTracker {
}
