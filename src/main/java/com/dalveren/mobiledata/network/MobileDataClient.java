package com.dalveren.mobiledata.network;

/** What the user component hands out as AppComponent.getMobileDataClient; nothing calls its members yet. */
public class MobileDataClient {
}
