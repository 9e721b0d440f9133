package com.dalveren.app.network.tracking;

/** What the user component hands out as AppComponent.getNetworkTracker; nothing calls its members yet. */
public class NetworkTracker {
}
