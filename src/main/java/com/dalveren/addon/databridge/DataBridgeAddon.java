package com.dalveren.addon.databridge;

/** What the user component hands out as AppUserComponent.getDataBridgeAddon; nothing calls its members yet. */
public class DataBridgeAddon {
}
