/*
 * Same package shape as the other clipboard package, but built on the com.facebook.shopee React
 * types and exposing ClipboardModuleV2.
 */
package com.reactnativecommunity.clipboard;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClipboardPackageV2 implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds a fresh module bound to the given context.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new ClipboardModuleV2(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
