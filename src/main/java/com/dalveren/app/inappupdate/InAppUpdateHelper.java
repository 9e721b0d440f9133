package com.dalveren.app.inappupdate;

/** What the user component hands out as AppComponent.getInAppUpdateHelper; nothing calls its members yet. */
public class InAppUpdateHelper {
}
