package com.dalveren.addon.permissions.bridge.react

import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionRequest

/** A screen that React modules ask for permissions through. */
interface PermissionRequestHost {
    fun requestPermissions(permissions: PermissionRequest, callback: PermissionManager.Callback)
}
