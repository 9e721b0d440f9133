/*
 * Handles the result of downloading a plugin's patch. On success, it applies each patch file in
 * patchFolder to the matching file in the downloader's sourceDir with BSDiff, writes the output
 * under diskPath, and checks it against the hash in the bundle metadata. If the JS bundle could
 * not be patched, or the patch download failed, it calls FallbackDownloader.downloadFallbackBundle
 * with the same latch and flag, and that call takes over counting the latch down. Otherwise it
 * counts the latch down itself.
 */
package com.ixtefen.reactpush.v6.download

import com.facebook.common.internal.Files
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.track.TrackEvent
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.HttpDownloader
import com.dalveren.bsdiff.BSDiff
import okhttp3.Call
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class PluginPatchCallback(
    private val downloader: FallbackDownloader,
    private val pluginName: String,
    private val url: String,
    private val diff: BundleDiff,
    private val latch: CountDownLatch,
    private val patchResult: AtomicBoolean,
    private val patchFolder: String
) : HttpDownloader.DownloadCallback {
    override fun onDownloaded(file: File?) {
        ReactPush.logger.info("Patch download successful for $pluginName, url is $url")

        if (file != null && file.exists()) {
            file.delete()
        }

        ReactPush.updateTrackManager.recordPluginStep(
            TrackEvent.APPLY_PLUGIN_PATCH,
            pluginName,
            0,
            "",
            ""
        )
        ReactPush.logger.info("do patch for folder: $patchFolder")
        val pluginFolder = File(patchFolder)
        // Paths are made relative to patchFolder, so patchFolder/a/b.png.patch becomes
        // a/b.png.patch. Removing .patch then gives a/b.png, used as both the source and
        // destination path.
        val paths = FileUtils2.listPaths(pluginFolder).map {
            pluginFolder.toURI().relativize(File(it).toURI()).path
        }

        val jsBundle = diff.bundle.second as ReactBundle
        var success = true
        paths.forEach { patchFilePath ->
            if (patchFilePath.endsWith(".manifest.json")) {
                return@forEach
            }
            val itemPath = patchFilePath.replace(".patch", "")
            val srcUri = File("${downloader.sourceDir}/$itemPath")
            val destUri = File("${downloader.diskPath}/$itemPath")
            destUri.parentFile.mkdirs()
            var needVerifyHash = ""
            val isJSBundle: Boolean
            // The JS bundle takes its expected hash from the bundle itself. Any other file takes
            // the hash of the asset or string entry whose path matches, and the hash stays empty
            // when none matches.
            if (patchFilePath.endsWith(".bundle.patch")) {
                needVerifyHash = jsBundle.strongHashing
                isJSBundle = true
            } else {
                isJSBundle = false
                val patchItems = arrayListOf<ReactAsset>()
                jsBundle.assets?.let { patchItems.addAll(it) }
                jsBundle.strings?.let { patchItems.addAll(it) }
                for (bundle in patchItems) {
                    if (bundle.path == itemPath) {
                        needVerifyHash = bundle.strongHashing
                        break
                    }
                }
            }
            val patchFileUri = File("$patchFolder/$patchFilePath")

            // If the source or patch file is missing, nothing is patched and patched stays false.
            var patched = false
            try {
                if (srcUri.exists() && patchFileUri.exists()) {
                    // Patching into a .tmp file and renaming only after the MD5 matches leaves the
                    // destination file untouched on every failure.
                    val destCacheFile = File("${destUri.path}.tmp")
                    val nativePatchStatus = BSDiff.patch(srcUri.path, patchFileUri.path, destCacheFile.path)
                    // Only the MD5 part of the strong hash is compared
                    val expectedMd5 = if (needVerifyHash.length > 32) {
                        needVerifyHash.substring(0, 32)
                    } else needVerifyHash

                    // A non-zero BSDiff status is treated as failure and the partial output is
                    // removed.
                    if (nativePatchStatus == 0) {
                        val md5 = FileHashChecker.md5(Files.toByteArray(destCacheFile))
                        if (expectedMd5 == md5) {
                            destUri.delete()
                            destCacheFile.renameTo(destUri)
                            ReactPush.logger.info("Succeed in patch ${srcUri.path}. MD5 is $md5")
                            patched = true
                        } else {
                            ReactPush.logger.info("Failed to patch ${srcUri.path}. MD5 is $md5, expected $expectedMd5")
                            destCacheFile.delete()
                        }
                    } else {
                        ReactPush.logger.info("Failed to patch ${srcUri.path}. Status is $nativePatchStatus")
                        destCacheFile.delete()
                    }
                }
            } catch (e: Throwable) {
                ReactPush.logger.error(e)
                patched = false
            }

            // Only a failed JS bundle triggers the fallback; failed assets or strings are logged
            // and left as they are.
            if (isJSBundle && !patched) {
                success = false
            }
        }

        if (success) {
            ReactPush.updateTrackManager.endPluginStep(0, pluginName, "", "")
            latch.countDown()
        } else {
            ReactPush.updateTrackManager.setPatchResult(-30)
            ReactPush.updateTrackManager.recordPluginStep(
                TrackEvent.DOWNLOAD_PLUGIN_FALLBACK,
                pluginName,
                -30,
                "",
                ""
            )
            // From here the fallback downloader owns the latch and counts it down when its
            // download ends or is skipped.
            downloader.downloadFallbackBundle(diff, latch, patchResult)
        }
    }

    override fun onFailure(call: Call, error: DownloadError) {
        ReactPush.logger.info(
            "Patch download failed for $pluginName, url is $url, error is ${error.localizedMessage}")
        ReactPush.updateTrackManager.setPatchResult(-22)
        ReactPush.updateTrackManager.recordPluginStep(
            TrackEvent.DOWNLOAD_PLUGIN_FALLBACK,
            pluginName,
            -22,
            error.localizedMessage,
            url
        )
        // A failed patch download goes straight to the full bundle download.
        downloader.downloadFallbackBundle(
            diff,
            latch,
            patchResult
        )
    }
}
