/*
 * Stand-in for the app's own build of React Native under com.facebook.shopee (no served version
 * can be had): the part of it that this app calls, run by the JVM host instead of a JavaScript
 * engine. See README.md, "Stand-ins".
 */
package com.facebook.shopee.react.modules.core;

/** The module whose JavaScript side receives the events that native code emits. */
public final class DeviceEventManagerModule {

  /** The JavaScript emitter of device events. */
  public interface RCTDeviceEventEmitter {

    void emit(String eventName, Object data);
  }
}
