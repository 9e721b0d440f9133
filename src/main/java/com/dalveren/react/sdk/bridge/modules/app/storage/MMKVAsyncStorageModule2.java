package com.dalveren.react.sdk.bridge.modules.app.storage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The async storage of React pages.
 */
public class MMKVAsyncStorageModule2 extends ReactContextBaseJavaModule {

  public MMKVAsyncStorageModule2(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "MMKVAsyncStorage";
  }
}
