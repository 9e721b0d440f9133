/*
 * Reports the result of an on-launch plugin download to the load tracker, for the same names
 * ConfigSyncTask passed to startRecords. Failure closes them with -30 and the exception message,
 * success with 0; progress is ignored.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.base.download.PluginDownloader

internal class PluginSyncListener(private val pluginNames: List<String>) : PluginDownloader.DownloadListener {
    override fun onProgress(progress: Int) {
    }

    override fun onFailure(exception: Exception) {
        ReactPush.logger.error(exception)
        ReactPush.loadTrackManager.finishBundles(-30, exception.message, pluginNames)
    }

    override fun onSuccess() {
        ReactPush.logger.info("Plugins downloaded successfully.")
        ReactPush.loadTrackManager.finishBundles(0, "Plugins onLaunch download succeed", pluginNames)
    }
}
