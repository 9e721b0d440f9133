package com.dalveren.app.application.lifecycle;

/** What the user component hands out as AppComponent.getLifecycle; nothing calls its members yet. */
public class LifecycleDispatcher {
}
