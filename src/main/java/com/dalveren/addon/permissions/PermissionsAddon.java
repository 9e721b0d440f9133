package com.dalveren.addon.permissions;

import com.dalveren.addon.permissions.impl.PermissionChecker;

/** The permissions add-on, a permission checker (AppUserComponent.getPermissionsAddon); nothing calls its members yet. */
public class PermissionsAddon extends PermissionChecker {
}
