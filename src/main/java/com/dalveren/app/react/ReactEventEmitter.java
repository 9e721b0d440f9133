/*
 * Sends named device events to JavaScript in two places: the current context of the main instance
 * manager from ReactApplicationManager's component, and every instance manager of the app's own
 * runtime listed by MultiContextManager. emitEvent picks targets from the payload's class, while
 * emitEventScoped lets the caller pick one side. A runtime with no current context or no event
 * emitter module is skipped silently, so an event sent before a context exists is not delivered
 * there.
 */
package com.dalveren.app.react;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.shopee.react.ReactInstanceManager;
import com.dalveren.app.react.context.MultiContextManager;
import com.dalveren.app.react.dagger2.ReactAppComponent;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class ReactEventEmitter {
  /**
   * Shared instance; the class holds no fields, so callers on any side use this one object.
   */
  @NotNull
  public static final ReactEventEmitter INSTANCE = new ReactEventEmitter();

  @SuppressLint("VisibleForTests")
  public final void emitEvent(Object getParams, @NotNull final String type) {
    // Payloads that are not a WritableMap, such as a string, a number or null, go to both the main
    // context and every listed manager.
    if (!(getParams instanceof WritableMap)) {
      final ReactContext reactContext =
          ((ReactAppComponent) ReactApplicationManager.getInstance().component)
              .getReactInstanceManager().getCurrentReactContext();
      if (reactContext != null) {
        final DeviceEventManagerModule.RCTDeviceEventEmitter jsi =
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (jsi != null) {
          jsi.emit(type, getParams);
        }
      }

      ReactApplicationManager.getInstance()
          .getClass();
      // The list of managers is fetched again on each call rather than kept.
      Iterator<ReactInstanceManager> iterator = MultiContextManager.INSTANCE.getInstanceManagers().iterator();

      while (iterator.hasNext()) {
        final ReactInstanceManager reactManager = iterator.next();
        final com.facebook.shopee.react.bridge.ReactContext shopeeContext =
            reactManager.getCurrentReactContext();
        if (shopeeContext != null) {
          com.facebook.shopee.react.modules.core.DeviceEventManagerModule.
              RCTDeviceEventEmitter shopeeJsi =
              shopeeContext.getJSModule(
                  com.facebook.shopee.react.
                      modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter.class);
          if (shopeeJsi != null) {
            shopeeJsi.emit(type, getParams);
          }
        }
      }
    } else {
      // A WritableMap goes only where its class fits: a WritableNativeMap to the main context, and
      // the app runtime's WritableNativeMap to the listed managers; a WritableMap of neither class
      // is sent nowhere.
      if (getParams instanceof WritableNativeMap) {
        final ReactContext reactContext =
            ((ReactAppComponent) ReactApplicationManager.getInstance().component)
                .getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
          final DeviceEventManagerModule.RCTDeviceEventEmitter jsi =
              reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
          if (jsi != null) {
            jsi.emit(type, getParams);
          }
        }
      }
      // This check is independent of the one above, so an object matching both classes would be
      // sent to both sides.
      if (getParams instanceof com.facebook.shopee.react.bridge.WritableNativeMap) {
        ReactApplicationManager.getInstance()
            .getClass();
        Iterator<ReactInstanceManager> iterator = MultiContextManager.INSTANCE.getInstanceManagers().iterator();

        while (iterator.hasNext()) {
          final ReactInstanceManager reactManager = iterator.next();
          final com.facebook.shopee.react.bridge.ReactContext shopeeContext =
              reactManager.getCurrentReactContext();
          if (shopeeContext != null) {
            com.facebook.shopee.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
                shopeeJsi =
                shopeeContext.getJSModule(
                    com.facebook.shopee.react.
                        modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (shopeeJsi != null) {
              shopeeJsi.emit(type, getParams);
            }
          }
        }
      }
    }
  }

  public final void emitEventScoped(@NotNull final String type, @NotNull Object getParams,
      boolean getScoped) {
    // true sends only to the listed managers and false only to the main context; unlike emitEvent,
    // the payload's class is never checked.
    if (getScoped) {
      ReactApplicationManager.getInstance()
          .getClass();
      Iterator<ReactInstanceManager> iterator = MultiContextManager.INSTANCE.getInstanceManagers().iterator();

      while (iterator.hasNext()) {
        final ReactInstanceManager reactManager = iterator.next();
        final com.facebook.shopee.react.bridge.ReactContext shopeeContext =
            reactManager.getCurrentReactContext();
        if (shopeeContext != null) {
          com.facebook.shopee.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
              shopeeJsi =
              shopeeContext.getJSModule(
                  com.facebook.shopee.react.
                      modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter.class);
          if (shopeeJsi != null) {
            shopeeJsi.emit(type, getParams);
          }
        }
      }
    } else {
      // With no current context on the main instance manager the event is dropped.
      final ReactContext reactContext =
          ((ReactAppComponent) ReactApplicationManager.getInstance().component)
              .getReactInstanceManager().getCurrentReactContext();
      if (reactContext != null) {
        final DeviceEventManagerModule.RCTDeviceEventEmitter jsi =
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (jsi != null) {
          jsi.emit(type, getParams);
        }
      }
    }
  }
}
