/*
 * Converts raw download progress into the plugin's overall progress and records download
 * completion once. The download fills up to 90 percent of the reported progress. Completion sets
 * the shared size and install-start holders that other steps read.
 */
package com.ixtefen.reactpush.v5.download

import com.facebook.react.modules.network.ProgressListener
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.track.LoadStep
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt

internal class DownloadProgressListener(
    private val attempt: Int,
    private val compositeListener: com.ixtefen.reactpush.base.download.PluginDownloader.PluginCallbacks,
    private val pluginName: String,
    private val contentLength: Ref.LongRef,
    private val downloadSize: Ref.LongRef,
    private val startDownload: Ref.LongRef,
    private val startInstall: Ref.LongRef
) : ProgressListener {
    override fun onProgress(bytesRead: Long, total: Long, done: Boolean) {
        // The total is captured from the first call that reports it; while the stored value stays
        // zero, later calls try again.
        if (contentLength.element == 0L) {
            contentLength.element = total
        }

        // Example: 300 of 1000 bytes gives 30 percent and progress 27. With an unknown total, the
        // value jumps from 0 to 100 once done is true.
        val percentage = if (total > 0) bytesRead * 100 / total else if (done) 100L else 0L
        // download takes up to 90% of the overall progress
        val progress = (percentage * 0.9f).roundToInt()
        compositeListener.onProgress(max(progress, 0))
        if (percentage >= 100) {
            // downloadSize doubles as a once-only guard, so success is reported and the step
            // advanced a single time, while startInstall is refreshed on every completed call.
            if (downloadSize.element == 0L) {
                downloadSize.element = total
                ReactPush.TRACKER.reportDownloadResult(pluginName, true, total, startDownload.element,
                    System.currentTimeMillis(), attempt)

                val tracker = ReactPush.loadTrackManager
                tracker.updateStep(pluginName, LoadStep.UNZIP_BUNDLE, 0, "Download succeed")
            }

            startInstall.element = System.currentTimeMillis()
        }
    }


}
