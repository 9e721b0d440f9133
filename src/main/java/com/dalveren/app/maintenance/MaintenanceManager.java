package com.dalveren.app.maintenance;

/** What the user component hands out as AppComponent.getMaintenance; nothing calls its members yet. */
public class MaintenanceManager {
}
