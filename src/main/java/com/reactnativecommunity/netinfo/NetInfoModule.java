package com.reactnativecommunity.netinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * JavaScript's NetInfo: once React starts it, its connectivity receiver follows the network and
 * tells JavaScript of each change.
 */
public class NetInfoModule extends ReactContextBaseJavaModule {

  private final ConnectivityReceiver connectivityReceiver;

  public NetInfoModule(ReactApplicationContext reactContext) {
    super(reactContext);
    connectivityReceiver = new BroadcastReceiverConnectivityReceiver(reactContext);
  }

  @Override
  public String getName() {
    return "RNCNetInfo";
  }

  @Override
  public void initialize() {
    connectivityReceiver.register();
  }
}
