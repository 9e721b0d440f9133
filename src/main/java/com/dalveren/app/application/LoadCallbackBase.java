package com.dalveren.app.application;

import androidx.annotation.NonNull;

import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.ixtefen.reactpush.core.LoadCallback;
import com.ixtefen.reactpush.data.Manifest;

import java.util.List;

/**
 * A page's bundle loading callback in the app's terms: the loading starts (onLoadStart), goes on
 * (onProgress), waits for its plugins to download (onDownloading), then ends (onLoadEnd) with the
 * page's bundles loaded (onLoaded) or failed (onError). The first load since the app started
 * waits for the React config (onWaitingForConfig).
 */
public abstract class LoadCallbackBase implements LoadCallback {

  public void onLoadStart() {
  }

  public void onWaitingForConfig() {
  }

  public void onDownloading(@NonNull List<String> list, PluginDownloader.ListenerGroup listenerGroup, boolean isFetching) {
  }

  public abstract void onLoaded();

  public abstract void onError(Exception e);

  public void onLoadEnd() {
  }

  @Override
  public void onBeginLoading() {
    onLoadStart();
  }

  @Override
  public void onFirstLoad() {
    onWaitingForConfig();
  }

  @Override
  public void onManifestLoaded(Manifest manifest) {
  }

  @Override
  public void onBeginLoadingPlugins(List<String> pluginNames, PluginDownloader.ListenerGroup listenerGroup, boolean isRequired) {
    onDownloading(pluginNames, listenerGroup, isRequired);
  }

  @Override
  public void onProgress(int progress) {
  }

  @Override
  public void onSuccess() {
    onLoaded();
  }

  @Override
  public void onFailure(Exception e) {
    onError(e);
  }

  @Override
  public void onEndLoading() {
    onLoadEnd();
  }
}
