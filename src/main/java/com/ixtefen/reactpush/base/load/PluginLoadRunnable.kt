/*
 * Wraps one load request as a Runnable, so that on the UI thread it hands the plugin names,
 * download task and reload flag to the callback.
 */
package com.ixtefen.reactpush.base.load

import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.base.download.PluginDownloader

internal class PluginLoadRunnable(
  private val listener: LoadCallback,
  private val pluginNames: List<String>,
  private val downloadTask: PluginDownloader.ListenerGroup?,
  private val reloadRequired: Boolean
) : Runnable {
  override fun run() = listener.onBeginLoadingPlugins(pluginNames, downloadTask, reloadRequired)
}
