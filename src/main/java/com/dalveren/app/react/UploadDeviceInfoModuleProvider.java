/*
 * Provider that builds the device info upload module together with a DeviceInfoCollector over the
 * same React context.
 */
package com.dalveren.app.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.util.datapoint.module.DeviceInfoCollector;
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule;

import javax.inject.Provider;

public final class UploadDeviceInfoModuleProvider implements Provider {
  public final ReactApplicationContext reactContext;

  public UploadDeviceInfoModuleProvider(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  public final Object get() {
    ReactApplicationContext context = this.reactContext;
    // Both objects share one unwrapped context, and each new module comes with its own new
    // collector.
    return new UploadDeviceInfoModule(context, new DeviceInfoCollector(context));
  }
}
