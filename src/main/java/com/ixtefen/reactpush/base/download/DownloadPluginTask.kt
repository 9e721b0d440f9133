/*
 * Installs one plugin bundle, either from a zip already on disk or by downloading it. run() checks
 * the cached zip against the plugin's strong hash; on a match it unzips into the owner's path,
 * verifies the bundle, reports the timing and returns. If the hash does not match, or the install
 * throws, it records a failure code and then starts a ZipDownloader. That downloader's completion
 * callback and progress listener share the LongRef timers created here. The downloader is
 * registered in owner.activeDownloads under the plugin name before it starts.
 */
package com.ixtefen.reactpush.base.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.track.LoadStep
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.StorageUtils
import com.ixtefen.reactpush.util.ZipDownloader
import java.io.File
import kotlin.jvm.internal.Ref

internal class DownloadPluginTask(
    private val owner: PluginDownloader,
    private val pluginName: String,
    private val plugin: Plugin,
    private val forceSync: Boolean,
    private val retryCount: Int
) : Runnable {

    override fun run() {
        /* Step 0: Create output file */
        val downloadedFile = File(owner.downloadPath, "$pluginName.zip")
        val unzippedFile = File(owner.path, "$pluginName.bundle")

        /* Step 1: Composite callback */
        val compositeListener = owner.PluginCallbacks(pluginName)

        /* Step 2: Real download task */
        val contentLength = Ref.LongRef().apply { this.element = 0L }
        val downloadSize = Ref.LongRef().apply { this.element = 0L }
        val startDownload = Ref.LongRef().apply { this.element = 0L }
        val startInstall = Ref.LongRef().apply { this.element = 0L }

        try {
            try {
                // A zip left by an earlier run is reused only if its hash matches
                // plugin.zipStrongHashing; otherwise the code falls through to a new download.
                if (FileHashChecker.matches(downloadedFile, plugin.zipStrongHashing)) {
                    ReactPush.loadTrackManager.updateStep(
                        pluginName,
                        LoadStep.UNZIP_BUNDLE,
                        0,
                        resultMsg = "Zip file existed"
                    )
                    // A nonzero startInstall tells the catch block that the unzip had begun, so it
                    // reports a failed unzip; an exception from the hash check leaves it 0 and no
                    // unzip result is sent.
                    startInstall.element = System.currentTimeMillis()
                    FileUtils2.unzip(downloadedFile, owner.path)

                    // After unzip, verify the bundle
                    owner.verifyBundle(pluginName, plugin, compositeListener)
                    ReactPush.TRACKER.reportUnzipResult(
                        caller = pluginName,
                        success = true,
                        start = startInstall.element,
                        end = System.currentTimeMillis()
                    )
                    // The finally block still runs, so the zip is deleted even after a successful
                    // install.
                    return
                }
            } catch (e: Exception) {
                // The bundle's size is read before the partial bundle is deleted, and it then
                // serves as the space estimate below.
                val length = if (unzippedFile.exists()) unzippedFile.length() else 0L
                FileUtils2.deleteFile(unzippedFile)
                ReactPush.logger.error(e)
                if (startInstall.element != 0L) {
                    ReactPush.TRACKER.reportUnzipResult(
                        caller = pluginName,
                        success = false,
                        start = startInstall.element,
                        end = System.currentTimeMillis()
                    )
                }
                // Chooses the error code: -41 when free space is not above that size or the
                // message mentions no space left, otherwise -40. For example, a 5 MB bundle with 2
                // MB free gives -41.
                if (StorageUtils.availableSpace() > length) {
                    if ((e.message
                            ?: "").contains("No space left", ignoreCase = true)
                    ) {
                        ReactPush.loadTrackManager.closeRecord(pluginName, -41, e.message)
                    } else {
                        ReactPush.loadTrackManager.closeRecord(pluginName, -40, "Unzip error")
                    }
                } else {
                    ReactPush.loadTrackManager.closeRecord(pluginName, -41, e.message)
                }
            }
        } finally {
            // Because the zip is deleted here, a later attempt never finds it; ZipDownloader
            // writes a fresh one at the same path.
            FileUtils2.deleteFile(downloadedFile)
        }

        // No usable local zip was installed, so download the bundle
        ReactPush.loadTrackManager.updateStep(pluginName, LoadStep.DOWNLOAD_BUNDLE)
        val downloader = ZipDownloader(
            client = OkHttpClientProvider.getOkHttpClient(),
            zipFilePath = downloadedFile.path,
            unzippedFilePath = owner.path,
            zipUrl = plugin.zipUrl,
            listener = PluginDownloader.BundleDownloadCallback(
                downloader = owner,
                plugin = plugin,
                pluginName = pluginName,
                callbacks = compositeListener,
                zipFile = downloadedFile,
                tempFile = unzippedFile,
                startStep = startDownload,
                // Retry count is used as track Id in stats
                retries = retryCount,
                step = startInstall
            ),
            forceSync = forceSync,
            progressListener = DownloadProgressListener(
                trackId = retryCount,
                compositeListener = compositeListener,
                pluginName = pluginName,
                contentLength = contentLength,
                downloadSize = downloadSize,
                startDownload = startDownload,
                startInstall = startInstall
            )
        )
        // The time is stamped just before the downloader is registered and started, so the
        // progress listener's downloadTime is measured from this point.
        startDownload.element = System.currentTimeMillis()
        // The write is made under the map's own lock, and the downloader is placed in the map
        // before start() is called.
        synchronized(owner.activeDownloads) {
            owner.activeDownloads[pluginName] = downloader
        }
        downloader.start()
    }
}
