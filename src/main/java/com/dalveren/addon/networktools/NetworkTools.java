package com.dalveren.addon.networktools;

/** What the user component hands out as AppComponent.getNetworkTools; nothing calls its members yet. */
public class NetworkTools {
}
