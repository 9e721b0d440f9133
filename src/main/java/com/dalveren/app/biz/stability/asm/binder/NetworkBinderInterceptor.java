package com.dalveren.app.biz.stability.asm.binder;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** The interceptor of the connectivity service's binder calls: each call hands on to the manager given. */
public final class NetworkBinderInterceptor {

  private static final NetworkBinderInterceptor INSTANCE = new NetworkBinderInterceptor();

  private NetworkBinderInterceptor() {
  }

  public static NetworkBinderInterceptor getInstance() {
    return INSTANCE;
  }

  public Network getActiveNetwork(ConnectivityManager manager) {
    return manager.getActiveNetwork();
  }

  public NetworkCapabilities getNetworkCapabilities(ConnectivityManager manager, Network network) {
    return manager.getNetworkCapabilities(network);
  }
}
