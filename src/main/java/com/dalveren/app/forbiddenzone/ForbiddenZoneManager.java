package com.dalveren.app.forbiddenzone;

/** What the user component hands out as AppUserComponent.getForbiddenZone; nothing calls its members yet. */
public class ForbiddenZoneManager {
}
