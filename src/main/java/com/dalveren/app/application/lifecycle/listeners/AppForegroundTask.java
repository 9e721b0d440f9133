package com.dalveren.app.application.lifecycle.listeners;

import com.dalveren.app.network.NetworkConnector;

/** Opens the app's TCP connection again as the app comes to the foreground. */
public final class AppForegroundTask implements Runnable {

  public final TcpConnectionListener listener;

  public AppForegroundTask(TcpConnectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    if (!listener.inBackground) {
      NetworkConnector.getInstance().connect();
    }
  }
}
