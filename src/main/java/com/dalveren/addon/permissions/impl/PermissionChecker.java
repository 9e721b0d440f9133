package com.dalveren.addon.permissions.impl;

/** What the user component hands out as AppComponent.getPermissionsAddon; nothing calls its members yet. */
public class PermissionChecker {
}
