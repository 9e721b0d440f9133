package com.reactnativecommunity.clipboard;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;

/** ClipboardModule for the com.facebook.shopee React runtime. */
public class ClipboardModuleV2 extends ReactContextBaseJavaModule {

  public ClipboardModuleV2(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return ClipboardModule.NAME;
  }

  @ReactMethod
  public void getString(Promise promise) {
    promise.resolve(ClipboardModule.readText(getReactApplicationContext()));
  }

  @ReactMethod
  public void setString(String text) {
    ClipboardModule.writeText(getReactApplicationContext(), text);
  }
}
