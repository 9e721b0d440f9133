/*
 * Turns download progress callbacks for one plugin into overall progress and tracking updates. It
 * writes into LongRef holders shared with the task's completion callback, so the first callback,
 * the completion and the install start time can all be seen there.
 */
package com.ixtefen.reactpush.base.download

import com.facebook.react.modules.network.ProgressListener
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.track.LoadStep
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class DownloadProgressListener(
    private val trackId: Int,
    private val compositeListener: PluginDownloader.PluginCallbacks,
    private val pluginName: String,
    private val contentLength: Ref.LongRef,
    private val downloadSize: Ref.LongRef,
    private val startDownload: Ref.LongRef,
    private val startInstall: Ref.LongRef
) : ProgressListener {

    override fun onProgress(bytesRead: Long, totalBytes: Long, done: Boolean) {
        // Runs on the first call while contentLength is still 0, and records in the plugin's load
        // record the time from download start to the first progress event.
        if (contentLength.element == 0L) {
            contentLength.element = totalBytes
            val loadTrackManager = ReactPush.loadTrackManager
            synchronized(loadTrackManager) {
                loadTrackManager.recordsByBundle[pluginName]?.let {
                    it.downloadTime = System.currentTimeMillis() - startDownload.element
                    loadTrackManager.recordsByBundle[pluginName] = it
                }
            }
        }

        // The integer division happens before toFloat: 512 of 1024 bytes gives 50, which is scaled
        // to 45. When the total is unknown, percent is 100 only when done.
        val percent = (if (totalBytes > 0) (100 * bytesRead) / totalBytes else if (done) 100L else 0L).toFloat()
        // Download takes up 90% of the overall progress
        val progress = (percent * 0.9f).roundToInt()
        compositeListener.onProgress(if (progress < 0) 0 else progress)
        if (percent >= 100) {
            // downloadSize guards the success report and step update, so they fire once even if
            // several callbacks reach 100 percent.
            if (downloadSize.element == 0L) {
                downloadSize.element = totalBytes
                ReactPush.TRACKER.reportDownloadResult(
                    caller = pluginName,
                    success = true,
                    byteSize = totalBytes,
                    start = startDownload.element,
                    end = System.currentTimeMillis(),
                    trackId = trackId
                )
                ReactPush.loadTrackManager.updateStep(
                    pluginName,
                    LoadStep.UNZIP_BUNDLE,
                    0,
                    resultMsg = "Download succeed"
                )
            }
            // This is updated on every call at 100 percent, so install timing starts from the last
            // such callback.
            startInstall.element = System.currentTimeMillis()
        }
    }
}
