/*
 * Downloads a plugin's full JS bundle as the fallback when a patch cannot be used, and reports the
 * outcome through a shared latch and result flag. The constructor creates the disk directory and
 * its diff subdirectory. downloadFallbackBundle then either starts one FileDownloader for the
 * bundle or returns at once. Each outcome, whether skipped, succeeded or failed, counts the given
 * latch down once.
 */
package com.ixtefen.reactpush.v6.download

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.v2.sync.SyncListener
import okhttp3.Call
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class FallbackDownloader(
    val httpClient: OkHttpClient,
    val sourceDir: String,
    val diskPath: String,
    val tempDir: String,
    val pluginNames: Set<String>,
    val bundleDiffs: List<BundleDiff>,
    val syncManager: SyncListener
) {
    /**
     * Points to the diff subdirectory under diskPath, which init creates along with diskPath
     * itself.
     */
    private val diffDir = File(diskPath, "diff").path

    init {
        File(diskPath).mkdirs()
        File(diffDir).mkdirs()
    }

    fun downloadFallbackBundle(
        diff: BundleDiff,
        latch: CountDownLatch,
        patchResult: AtomicBoolean
    ) {
        // Nothing is downloaded when the diff carries no ReactBundle or its JS has not changed,
        // but the latch is still released.
        val bundle = diff.bundle.second as ReactBundle?
        if (bundle != null && diff.hasJSChanged()) {
            ReactPush.logger.info("fallback, download js bundle for ${bundle.name} url ${bundle.url}")
            // For example, a bundle named home is saved as home.bundle.7z under diskPath.
            val cacheFileName = "${bundle.name}.bundle.7z"
            val cacheFilePath = File(diskPath, cacheFileName).path
            val callback = object : HttpDownloader.DownloadCallback {
                override fun onDownloaded(file: File?) {
                    ReactPush.logger.info("Bundle download succeed for ${diff.bundle.first.name}, url is ${bundle.url}")

                    if (file != null && file.exists()) {
                        file.delete()
                    }

                    ReactPush.updateTrackManager.endPluginStep(0, bundle.name, "", "")
                    latch.countDown()
                }

                override fun onFailure(call: Call, error: DownloadError) {
                    ReactPush.logger.info("Bundle download failed for ${diff.bundle.first.name}, url is ${bundle.url}, error is ${error.localizedMessage}")
                    // patchResult is only ever set to false here, so a success leaves any earlier
                    // value in place.
                    patchResult.set(false)
                    ReactPush.updateTrackManager.endPluginStep(
                        -40,
                        bundle.name,
                        error.localizedMessage,
                        bundle.url
                    )
                    latch.countDown()
                }
            }
            FileDownloader(
                httpClient,
                cacheFilePath,
                diskPath,
                bundle.url,
                callback
            ).start()
        } else {
            latch.countDown()
        }
    }
}
