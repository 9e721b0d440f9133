package com.dalveren.navigator.tracking;

/** What the user component hands out as AppComponent.getNavigatorTracker; nothing calls its members yet. */
public class NavigatorTracker {
}
