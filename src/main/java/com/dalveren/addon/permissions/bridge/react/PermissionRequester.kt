package com.dalveren.addon.permissions.bridge.react

import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionRequest

/** A React screen that asks the user for permissions on behalf of its modules. */
interface PermissionRequester {
    fun requestPermissions(request: PermissionRequest, callback: PermissionManager.Callback)
}
