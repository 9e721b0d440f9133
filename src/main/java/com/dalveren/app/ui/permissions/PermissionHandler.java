package com.dalveren.app.ui.permissions;

import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;

/** Asks for a fragment's permissions: one a fragment, made by its component from the stores and the checker. */
public class PermissionHandler {
  public final ContextStore contextStore;
  public final DataStore dataStore;
  public final PermissionChecker permissionChecker;

  public PermissionHandler(ContextStore contextStore, DataStore dataStore, PermissionChecker permissionChecker) {
    this.contextStore = contextStore;
    this.dataStore = dataStore;
    this.permissionChecker = permissionChecker;
  }
}
