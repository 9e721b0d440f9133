package com.dalveren.addon.databridge.impl;

/** What the user component hands out as AppUserComponent.getDataBridgeImpl; nothing calls its members yet. */
public class DataBridgeImpl {
}
