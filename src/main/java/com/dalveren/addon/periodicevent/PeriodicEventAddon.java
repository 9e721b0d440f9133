package com.dalveren.addon.periodicevent;

/** What the user component hands out as AppComponent.getPeriodicEvent; nothing calls its members yet. */
public class PeriodicEventAddon {
}
