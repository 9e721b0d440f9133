/*
 * Downloads a plugin's manifest into a download folder under diskPath and applies the parsed
 * manifest to the Plugin. URLs ending in ".7z" go to FileDownloader, and any other URL goes to
 * HttpDownloader. Both report to a ManifestCallback, which reads the JSON, updates the plugin,
 * deletes the downloaded files and reports through the caller's AtomicBoolean and CountDownLatch.
 * In the shown paths isSuccess is always set before the latch counts down, so a thread released by
 * await() reads the final result.
 */
package com.ixtefen.reactpush.v5.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.HttpDownloader
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call

class ManifestDownloader(
    private val diskPath: String
) {

    /**
     * File names come from plugin.plugin. For plugin "foo" with a ".7z" URL, archivePath is
     * folder/foo.manifest.7z and jsonPath is folder/foo.manifest.json. With a ".json" URL, both
     * are folder/foo.manifest.json.
     */
    fun startDownload(
        plugin: Plugin,
        url: String?,
        countDownLatch: CountDownLatch,
        isSuccess: AtomicBoolean,
        downloadFolder: String = "download/"
    ) {
        // A null URL fails at once without touching the disk, so a caller blocked on the latch is
        // still released.
        if (url == null) {
            isSuccess.set(false)
            countDownLatch.countDown()
            return
        }

        var ext = false
        if (url != null)
            ext = url.endsWith(".7z")
        var folder = File(diskPath).resolve(downloadFolder).path
        val jsonPath = File(folder, "${plugin.plugin}.manifest.json").path
        ReactPush.logger.debug("Starting download $url to $folder")

        val extension = if (ext) ".7z" else ".json"
        val archivePath = File(folder, "${plugin.plugin}.manifest$extension").path

        val callback = ManifestCallback(url, folder, isSuccess, countDownLatch, plugin, jsonPath, archivePath)

        // FileDownloader also receives the folder. The callback then expects the manifest JSON at
        // jsonPath inside that folder.
        if (ext) {
            val download=com.ixtefen.reactpush.util.FileDownloader(
                OkHttpClientProvider.getOkHttpClient(),
                archivePath,
                folder,
                url,
            callback
            )
            download.start()
        } else {
            val httpDownloader =
                HttpDownloader(
                    OkHttpClientProvider.getOkHttpClient(),
                    archivePath,
                    url,
                    callback
                )
            httpDownloader.start()

        }
    }


    class ManifestCallback(
        private val url: String?,
        private val folder: String,
        private val isSuccess: AtomicBoolean,
        private val latch: CountDownLatch,
        private val plugin: Plugin,
        private val jsonPath: String,
        private val archivePath: String
    ) : HttpDownloader.DownloadCallback {

        override fun onDownloaded(file: File) {
            ReactPush.logger.debug("Successfully downloaded $url. File path is ${file.absolutePath}")
            // This reads jsonPath rather than the file passed in. For JSON downloads it is the
            // same file.
            // A manifest that can't be read or parsed fails the download, so the latch still
            // counts down.
            try {
                val pluginManifest = FileUtils2.readPluginManifestFile(File(jsonPath))

                plugin.updateWithPluginManifest(pluginManifest)
            } catch (e: Exception) {
                ReactPush.logger.error(e)
                onFailure(null, DownloadError(-2, e.toString()))
                return
            }
            ReactPush.logger.info("Set plugin manifest successfully for $plugin")

            // Cleanup runs only after the manifest has been applied. For JSON downloads both paths
            // name the same file, so the second check finds nothing to delete.
            if (File(archivePath).exists()) {
                File(archivePath).delete()
            }

            if (File(jsonPath).exists()) {
                File(jsonPath).delete()
            }

            isSuccess.set(true)
            latch.countDown()
        }

        /**
         * The error and call are ignored here, and call may be null, as when onDownloaded reports
         * a parse failure.
         */
        override fun onFailure(
            call: Call?,
            e: DownloadError
        ) {
            ReactPush.logger.debug("Failed to download and extract $url to $folder")
            isSuccess.set(false)
            latch.countDown()
        }
    }

}
