package com.ixtefen.reactpush.v2.update

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.base.download.PluginDownloader
import java.io.File

/**
 * Puts a finished bundle update in place: a sync leaves the changed bundles in the download
 * folder and writes js.lock there once all of them are in; at the next load they replace the
 * bundles in use (bundleDir).
 */
internal class AssetDiffUpdater(
    private val bundleDir: String,
    private val pluginDownloader: PluginDownloader?,
    private val bundles: Set<String>
) {

    /** Whether an update was put in place. */
    fun update(): Boolean {
        val root = File(bundleDir)
        val downloads = File(root, "download")
        val lock = File(downloads, "js.lock")
        if (!lock.isFile) {
            return false
        }
        ReactPush.logger.info("Moving downloaded bundles into place, bundles in use: $bundles")
        lock.delete()
        downloads.walk().filter { it.isFile }.forEach { file ->
            val target = File(root, file.relativeTo(downloads).path)
            target.parentFile?.mkdirs()
            if (!file.renameTo(target) && !file.copyTo(target, true).exists()) {
                ReactPush.logger.info("Failed to move ${file.path}")
            }
        }
        downloads.deleteRecursively()
        return true
    }
}
