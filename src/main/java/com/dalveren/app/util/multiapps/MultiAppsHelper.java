package com.dalveren.app.util.multiapps;

/** What the user component hands out as AppComponent.getMultiAppsHelper; nothing calls its members yet. */
public class MultiAppsHelper {
}
