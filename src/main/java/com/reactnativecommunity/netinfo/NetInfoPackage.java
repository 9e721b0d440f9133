/*
 * The NetInfo package: its module follows the network for JavaScript. The module works on the
 * React Native context, so the com.facebook.shopee runtime's context is wrapped in one.
 */
package com.reactnativecommunity.netinfo;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class NetInfoPackage implements com.facebook.react.ReactPackage, com.facebook.shopee.react.ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new NetInfoModule(reactContext));
  }

  @Override
  public List<com.facebook.react.uimanager.ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(com.facebook.shopee.react.bridge.ReactApplicationContext reactContext) {
    return createNativeModules(new ReactApplicationContext(reactContext));
  }

  @Override
  public List<com.facebook.shopee.react.uimanager.ViewManager> createViewManagers(
      com.facebook.shopee.react.bridge.ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
