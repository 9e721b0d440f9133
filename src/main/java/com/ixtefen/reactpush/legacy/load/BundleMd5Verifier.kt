/*
 * Checks one bundle file on a worker thread by hashing its bytes with MD5 and comparing the result
 * to the plugin's bundleStrongHashing. When that hash is absent, it downloads the plugin manifest
 * first. Instances in a group share one CountDownLatch and one AtomicBoolean. Each run counts the
 * latch down once, and a failed check clears the shared flag, so the thread waiting on the latch
 * sees false if any bundle failed.
 */
package com.ixtefen.reactpush.legacy.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.util.AssetDownloadConfig
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Check the MD5 to ensure the bundle file is valid.
 */
class BundleMd5Verifier(
    private val bundleName: String,
    private val bundleFile: File,
    private val plugin: Plugin,
    private val manifestDownloader: ManifestDownloader,
    private val state: BundleState,
    private val latch: CountDownLatch,
    private val verifyResult: AtomicBoolean
) : Runnable {

    override fun run() {
        ReactPush.logger.info("VerifierV6 Verifying MD5 for $bundleName")
        var isValid = false
        try {
            // An unreadable file is made readable before it is read only when fixAllPermission is
            // on.
            if (AssetDownloadConfig.fixAllPermission && !bundleFile.canRead()) {
                FileUtils2.setReadable(bundleFile)
            }
            val actualMd5 = FileHashChecker.md5(bundleFile.readBytes())
            if (plugin.bundleStrongHashing == null) {
                // With no expected hash, the manifest is downloaded and this thread blocks until
                // tempLatch is counted down. The comparison below then uses
                // plugin.bundleStrongHashing as it stands after that download.
                val tempLatch = CountDownLatch(1)
                val result = AtomicBoolean(false)

                manifestDownloader.startDownload(
                    plugin,
                    plugin.manifestUrl,
                    tempLatch,
                    result
                )

                tempLatch.await()
            } else {
                ReactPush.logger.debug("Use local plugin manifest for ${plugin.plugin}")
            }

            if (plugin.bundleStrongHashing == actualMd5) {
                isValid = true
            } else {
                ReactPush.logger.info("$bundleName has invalid MD5. Expected: ${plugin.bundleStrongHashing}, actual: $actualMd5, plugin: $plugin")
            }
        } catch (e: Exception) {
            // Any failure leaves isValid false, so the bundle counts as invalid.
            ReactPush.logger.error(e)
        }

        if (isValid) {
            // Storing the file's modified time lets BundleVerifier skip the MD5 pass on a later
            // run while that time stays unchanged.
            state.setBundleModifiedTime(bundleName, bundleFile.lastModified())
            latch.countDown()
        } else {
            // The shared flag is only cleared here and never set back to true, so one failed
            // bundle decides the whole group.
            verifyResult.getAndSet(false)
            latch.countDown()
        }
    }
}
