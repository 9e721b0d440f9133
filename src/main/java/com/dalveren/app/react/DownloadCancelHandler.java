package com.dalveren.app.react;

import com.ixtefen.reactpush.base.download.PluginDownloader;

/** Cancels the plugin downloads that a React page waits for. */
public final class DownloadCancelHandler implements Runnable {

  public final PluginDownloader.ListenerGroup listenerGroup;

  public DownloadCancelHandler(PluginDownloader.ListenerGroup listenerGroup) {
    this.listenerGroup = listenerGroup;
  }

  @Override
  public void run() {
    listenerGroup.cancelAll();
  }
}
