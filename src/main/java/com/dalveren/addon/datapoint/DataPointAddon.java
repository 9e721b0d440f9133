package com.dalveren.addon.datapoint;

/** What the user component hands out as AppUserComponent.getDatapointAddon; nothing calls its members yet. */
public class DataPointAddon {
}
