package com.dalveren.rncompat.compat;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A React package written once for either React runtime: the host loads it as a package of its
 * own runtime, and the package makes its modules and view managers on a compat context.
 */
public abstract class CompatReactPackage implements ReactPackage {

  public abstract List<NativeModule> createNativeModules(CompatReactContext reactContext);

  public abstract List<com.facebook.shopee.react.uimanager.ViewManager<View,
      com.facebook.shopee.react.uimanager.ReactShadowNode<?>>> createNewViewManagers(CompatReactContext reactContext);

  public abstract List<ViewManager<View, ReactShadowNode<?>>> createOldViewManagers(CompatReactContext reactContext);

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return createNativeModules(ReactContextCompat.wrap(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return new ArrayList<>(createOldViewManagers(ReactContextCompat.wrap(reactContext)));
  }
}
