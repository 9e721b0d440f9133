package com.dalveren.addon.permissions.proto

/** Permissions that a page asks for, with the reason shown to the user. */
class PermissionRequest(val permissions: List<String>, val reason: String? = null)
