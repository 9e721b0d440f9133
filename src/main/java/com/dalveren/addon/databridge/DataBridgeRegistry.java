package com.dalveren.addon.databridge;

/** What the user component hands out as AppUserComponent.getDataBridgeRegistry; nothing calls its members yet. */
public class DataBridgeRegistry {
}
