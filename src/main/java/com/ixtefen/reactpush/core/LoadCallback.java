package com.ixtefen.reactpush.core;

import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.ixtefen.reactpush.data.Manifest;

import java.util.List;

/** Told how the loading of a page's bundles goes, from its start to its end. */
public interface LoadCallback {

  void onBeginLoading();

  /** The bundles load for the first time since the app started. */
  void onFirstLoad();

  void onManifestLoaded(Manifest manifest);

  /** Plugins that the page needs are being downloaded first, by the downloads of the group. */
  void onBeginLoadingPlugins(List<String> pluginNames, PluginDownloader.ListenerGroup listenerGroup, boolean isRequired);

  void onProgress(int progress);

  void onSuccess();

  void onFailure(Exception e);

  void onEndLoading();
}
