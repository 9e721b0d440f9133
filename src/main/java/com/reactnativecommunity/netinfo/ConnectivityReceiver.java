/*
 * The base of the connectivity receivers: register() starts following the network and
 * unregister() stops; each change goes to updateAndSendConnectionType(...), which tells
 * JavaScript when the state differs from the last one told.
 */
package com.reactnativecommunity.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public abstract class ConnectivityReceiver {

  static final String CHANGE_EVENT = "netInfo.networkStatusDidChange";

  public final ConnectivityManager connectivityManager;
  public final ReactApplicationContext reactContext;
  private String lastState;

  public ConnectivityReceiver(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
    this.connectivityManager = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /** Starts following the network. */
  public abstract void register();

  /** Stops following the network. */
  public abstract void unregister();

  public void updateAndSendConnectionType(com.reactnativecommunity.netinfo.types.ConnectionType connectionType,
      com.reactnativecommunity.netinfo.types.CellularGeneration cellularGeneration, boolean isInternetReachable) {
    boolean isConnected = connectionType != com.reactnativecommunity.netinfo.types.ConnectionType.NONE
        && connectionType != com.reactnativecommunity.netinfo.types.ConnectionType.UNKNOWN;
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
      reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(CHANGE_EVENT, event);
    }
  }
}
