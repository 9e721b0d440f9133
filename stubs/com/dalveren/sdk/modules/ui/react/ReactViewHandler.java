// Stand-in for the maker's SDK, which no registry serves: the called members only.
package com.dalveren.sdk.modules.ui.react;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.facebook.react.ReactRootView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the SDK keeps for a screen that hosts a React page: its root view's tag, the helpers and
 * module helpers that the page's modules put (those not kept alive go when the screen goes), and
 * its permission requests, which the app's permission manager makes.
 */
public class ReactViewHandler {

  public final Activity activity;
  public ReactRootView rootView;
  public boolean resumed;
  public final Map<String, Object> helpers = new HashMap<>();
  public final Map<String, Object> moduleHelpers = new HashMap<>();
  public final Map<String, Object> keptModuleHelpers = new HashMap<>();
  private final PermissionManager permissionManager = new PermissionManager();

  public ReactViewHandler(Activity activity) {
    this.activity = activity;
  }

  public int getReactTag() {
    return rootView != null ? rootView.getRootViewTag() : 0;
  }

  /** The host of the screen's React pages, as the SDK calls back to it: the screen. */
  public Object getShopeeHost() {
    return activity;
  }

  /** Hands an activity result of the screen to the React modules that listen for them. */
  public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
    com.facebook.react.ReactInstanceManager manager = com.facebook.react.ReactInstanceManager.getLatest();
    if (manager != null) {
      manager.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public Object getHelper(String name) {
    return helpers.get(name);
  }

  public void putHelper(Object helper, String name) {
    helpers.put(name, helper);
  }

  public void putModuleHelper(String name, Object helper, boolean keepAlive) {
    (keepAlive ? keptModuleHelpers : moduleHelpers).put(name, helper);
  }

  public Object getModuleHelper(String name, boolean keepAlive) {
    return (keepAlive ? keptModuleHelpers : moduleHelpers).get(name);
  }

  public void onResume() {
    resumed = true;
  }

  public void onPause() {
    resumed = false;
  }

  public void onDestroy() {
    helpers.clear();
    moduleHelpers.clear();
  }

  public void requestPermissions(PermissionManager.Callback callback, String reason, List<String> permissions) {
    permissionManager.requestPermissions(activity, new PermissionRequest(permissions, reason), callback);
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    permissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
  }
}
