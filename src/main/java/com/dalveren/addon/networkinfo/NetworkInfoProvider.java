package com.dalveren.addon.networkinfo;

/** What the user component hands out as AppComponent.getNetworkInfo; nothing calls its members yet. */
public class NetworkInfoProvider {
}
