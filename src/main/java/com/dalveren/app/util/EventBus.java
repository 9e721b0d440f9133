package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getEventBus; nothing calls its members yet. */
public class EventBus {
}
