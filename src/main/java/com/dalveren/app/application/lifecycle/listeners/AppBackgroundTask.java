package com.dalveren.app.application.lifecycle.listeners;

import com.dalveren.app.network.NetworkConnector;

/** Closes the app's TCP connection while the app stays in the background. */
public final class AppBackgroundTask implements Runnable {

  public final TcpConnectionListener listener;

  public AppBackgroundTask(TcpConnectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // the app may have come back while this waited for its thread
    if (listener.inBackground) {
      NetworkConnector.getInstance().disconnect();
    }
  }
}
