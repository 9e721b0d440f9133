package com.dalveren.addon.permissions;

import android.app.Activity;

import com.dalveren.addon.permissions.impl.PermissionChecker;
import com.dalveren.app.data.store.ContextStore;
import com.dalveren.app.data.store.DataStore;

/** Asks for a screen's permissions: one a screen, made by its component. */
public class PermissionHandler {
  public final Activity activity;
  public final DataStore dataStore;
  public final ContextStore contextStore;
  public final PermissionChecker permissionChecker;

  public PermissionHandler(Activity activity, DataStore dataStore, ContextStore contextStore,
      PermissionChecker permissionChecker) {
    this.activity = activity;
    this.dataStore = dataStore;
    this.contextStore = contextStore;
    this.permissionChecker = permissionChecker;
  }
}
