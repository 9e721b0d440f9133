package com.dalveren.arch.network;

/** What the user component hands out as AppComponent.getArchNetwork; nothing calls its members yet. */
public class NetworkProvider {
}
