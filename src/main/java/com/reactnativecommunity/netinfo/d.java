/*
 * The base of the connectivity receivers: b() starts following the network and c() stops; each
 * change goes to d(...), which tells JavaScript when the state differs from the last one told.
 */
package com.reactnativecommunity.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public abstract class d {

  static final String CHANGE_EVENT = "netInfo.networkStatusDidChange";

  public final ConnectivityManager a_4;
  public final ReactApplicationContext d;
  private String lastState;

  public d(ReactApplicationContext reactContext) {
    this.d = reactContext;
    this.a_4 = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /** Starts following the network. */
  public abstract void b();

  /** Stops following the network. */
  public abstract void c();

  public void d(com.reactnativecommunity.netinfo.types.b connectionType,
      com.reactnativecommunity.netinfo.types.a cellularGeneration, boolean isInternetReachable) {
    boolean isConnected = connectionType != com.reactnativecommunity.netinfo.types.b.NONE
        && connectionType != com.reactnativecommunity.netinfo.types.b.UNKNOWN;
    WritableMap event = new WritableNativeMap();
    event.putString("type", connectionType.label);
    event.putBoolean("isConnected", isConnected);
    event.putBoolean("isInternetReachable", isInternetReachable);
    if (cellularGeneration == null) {
      event.putNull("cellularGeneration");
    } else {
      event.putString("cellularGeneration", cellularGeneration.label);
    }
    String state = event.toString();
    if (!state.equals(lastState)) {
      lastState = state;
      d.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(CHANGE_EVENT, event);
    }
  }
}
