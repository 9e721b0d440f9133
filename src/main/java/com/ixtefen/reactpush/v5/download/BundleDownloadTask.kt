/*
 * Installs one plugin, reusing an already-downloaded archive when its hash matches and otherwise
 * downloading it again. run first tries to extract a zip or 7z archive found in
 * owner.downloadPath, verifies the result through the owning PluginDownloader and reports to
 * ReactPush.TRACKER. Any extraction error is logged and recorded, and control then falls through
 * to a fresh download. The download hands shared Ref.LongRef holders to both a
 * DownloadProgressListener and an ExtractCallback, so timing and size values written during the
 * download reach the extraction step.
 */
package com.ixtefen.reactpush.v5.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.track.LoadStep
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.StorageUtils
import com.ixtefen.reactpush.util.ZipDownloader
import java.io.File
import kotlin.jvm.internal.Ref

internal class BundleDownloadTask(
    private val is7z: Boolean,
    private val owner: PluginDownloader,
    private val pluginName: String,
    private val plugin: Plugin,
    private val allowResume: Boolean,
    private val attempt: Int
) : Runnable {
    override fun run() {
        // The archive lives in owner.downloadPath while extracted files go to owner.path, and the
        // file suffix follows is7z.
        val zip = File(owner.downloadPath, if (is7z) "${pluginName}.plugin.7z" else "${pluginName}.zip")
        val manifestFile = File(owner.path, "${pluginName}.manifest.json")
        val jsBundle = File(owner.path, "${pluginName}.bundle")
        val stringDir = File(owner.path, "strings/@shopee-rn/$pluginName")
        val callback = owner.PluginCallbacks(pluginName)

        // These mutable long holders start at zero; if startInstall is still zero later,
        // extraction never began.
        val startDownload = Ref.LongRef()
        val startInstall = Ref.LongRef()
        val contentLength = Ref.LongRef()
        val downloadSize = Ref.LongRef()

        try {
            // Check if the zip is already downloaded
            var md5Matched = FileHashChecker.matches(zip, plugin.zipStrongHashing)
            if (md5Matched) {
                ReactPush.logger.info("${plugin.plugin}'s zip/7z found. Proceed to extract")
                val tracker = ReactPush.loadTrackManager
                tracker.updateStep(pluginName, LoadStep.UNZIP_BUNDLE, 0, "Zip file existed")
                startInstall.element = System.currentTimeMillis()
                if (!is7z) {
                    FileUtils2.unzip(zip, owner.path)
                    owner.verifyBundle(pluginName, plugin, callback)
                } else {
                    // For 7-zip format only: extract, apply the extracted manifest file, then delete it
                    FileUtils2.extract7z(zip, owner.path)
                    // In the 7z path, the extracted manifest is read and merged into plugin before
                    // verification, then removed from disk.
                    val bundleManifest = FileUtils2.readPluginManifestFile(manifestFile)
                    plugin.updateWithPluginManifest(bundleManifest)
                    owner.verifyBundle(pluginName, plugin, callback)

                    if (manifestFile.exists())
                        manifestFile.delete()
                }

                // Unzip succeed
                ReactPush.TRACKER.reportUnzipResult(
                    pluginName,
                    true,
                    startInstall.element,
                    System.currentTimeMillis()
                )
                // The finally block still runs on this return, so the archive is deleted after a
                // successful install too.
                return
            }
        } catch (ex: Exception) {
            // Unzip failed. Proceed to download the zip again
            val downloadedSize = if (jsBundle.exists()) jsBundle.length() else 0L
            FileUtils2.deleteFile(jsBundle)
            ReactPush.logger.error(ex)

            // An unzip failure is reported only if extraction had started, not for errors thrown
            // during the hash check.
            if (startInstall.element != 0L) {
                ReactPush.TRACKER.reportUnzipResult(
                    pluginName, false, startInstall.element,
                    System.currentTimeMillis()
                )
            }

            val availableBytes = StorageUtils.availableSpace()
            // The record is closed with -41 and the exception message when free space is no larger
            // than the partial bundle or the message mentions no space left. Otherwise it is
            // closed with -40. Either way the method proceeds to download afterwards.
            if (availableBytes <= downloadedSize || (ex.message
                    ?: "").contains("No space left", ignoreCase = true)
            ) ReactPush.loadTrackManager.closeRecord(
                pluginName,
                -41,
                ex.message
            ) else ReactPush.loadTrackManager.closeRecord(
                pluginName, -40,
                "Unzip error"
            )
        } finally {
            // The zip file is deleted whether or not it was extracted
            FileUtils2.deleteFile(zip)
        }

        // Download zip file
        field@ run {
            val tracker = ReactPush.loadTrackManager
            tracker.updateStep(pluginName, LoadStep.DOWNLOAD_BUNDLE)
            val callbackArgs = PluginDownloader.ExtractCallback(
                owner,
                plugin,
                pluginName,
                callback,
                zip,
                manifestFile,
                jsBundle,
                stringDir,
                contentLength,
                startDownload,
                attempt,
                is7z,
                startInstall
            )
            // The listener shares contentLength, startDownload and startInstall with callbackArgs,
            // so values it writes are visible when extraction runs; downloadSize is used only by
            // the listener.
            val listener = DownloadProgressListener(
                attempt,
                callback, pluginName, contentLength, downloadSize,
                startDownload, startInstall
            )
            // 7z archives use FileDownloader and zip archives use ZipDownloader, with identical
            // arguments including allowResume.
            val downloader: HttpDownloader =
                if (is7z) FileDownloader(
                    OkHttpClientProvider.getOkHttpClient(),
                    zip.path,
                    owner.path,
                    plugin.zipUrl,
                    callbackArgs,
                    allowResume,
                    listener
                ) else ZipDownloader(
                    OkHttpClientProvider.getOkHttpClient(),
                    zip.path,
                    owner.path,
                    plugin.zipUrl,
                    callbackArgs,
                    allowResume,
                    listener
                )
            startDownload.element = System.currentTimeMillis()
            // The downloader is registered under pluginName while holding the map's lock,
            // replacing any earlier entry, before start() is called.
            synchronized(owner.activeDownloads2) { owner.activeDownloads2[pluginName] = downloader }
            downloader.start()
        }
    }
}
