package com.beetalklib.network.app.client;

/** What the user component hands out as AppComponent.getBeetalkClient; nothing calls its members yet. */
public class BeetalkClient {
}
