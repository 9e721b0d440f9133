package com.dalveren.app.util;

/** What the user component hands out as AppComponent.getNetworkUtil; nothing calls its members yet. */
public class NetworkUtil {
}
