/*
 * Decides whether the bundle files on disk may be loaded for a manifest, and records in
 * BundleState what it checked. Files are matched to plugins by file name without extension. A
 * first pass decides whether hashes must be compared. A second pass hashes the files and notes
 * whether a priority-0 plugin and a fallback plugin are present. A plugin with no stored hash has
 * its manifest fetched first, and the calling thread blocks until that download signals.
 */
package com.ixtefen.reactpush.v5.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.base.load.Verifier
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class BundleVerifier(
    private val bundleDir: String,
    private val appVersion: Int,
    manifestStore: ManifestStore,
    private val skipMd5: Boolean
) : Verifier(bundleDir, appVersion) {
    /**
     * Set through setMd5Required; when true, every verifyManifest call hashes the matched bundles
     * unless skipMd5 is set.
     */
    private var md5Required = false

    override fun verifyManifest(manifest: Manifest, bundleState: BundleState): Boolean {
        // Cleared first so every early return leaves the verifier not ready; only the successful
        // end sets it back.
        ready = false

        if (manifest.isEmpty) {
            ReactPush.logger.info("Manifest is invalid")
            return false
        }

        var needVerifyBundle = md5Required

        val lastErrorCheckTime = bundleState.lastCheckedTime
        val now = System.currentTimeMillis()
        val checkListenerTimePassed = now - lastErrorCheckTime
        // The elapsed time must also be positive, so a last-check time later than now never forces
        // a recheck by itself.
        val needVerifyBundleCauseTimedOut =
            checkListenerTimePassed > 0 && checkListenerTimePassed > 259200000L // 3 days

        // A missing or unlistable directory gives null and fails verification. An empty one passes
        // both loops and then fails the P0/fallback check.
        val bundles = File(bundleDir).listFiles(bundleFilter) ?: return false
        val length = bundles.size

        val bundleMap = HashMap<String?, Plugin>()
        for (bundle in manifest.plugins) {
            bundleMap[bundle.plugin] = bundle
        }

        // One matched file whose modification time differs from the stored one, or an expired
        // check window, forces hashing of all matched files. Unnamed files are ignored; for
        // example, main.bundle is looked up as main.
        for (i in 0 until length) {
            val bundleFile = bundles[i]
            val bundleName = bundleFile.nameWithoutExtension
            if (bundleMap[bundleName] != null) {
                val lastBundleModifiedTime = bundleState.getBundleModifiedTime(bundleName)
                if (bundleFile.lastModified() != lastBundleModifiedTime || needVerifyBundleCauseTimedOut) {
                    needVerifyBundle = true
                    break
                }
            }
        }

        if (skipMd5) {
            ReactPush.logger.info("skip md5 check")
            needVerifyBundle = false
        }

        var result = false
        var hasP0 = false
        var hasFallback = false

        // fetch final manifest
        val downloader = ManifestDownloader(bundleDir)

        val timeStart: Long = System.currentTimeMillis()
        for (i in 0 until length) {
            val bundleFile = bundles[i]
            val bundleName = bundleFile.nameWithoutExtension
            val plugin = bundleMap[bundleName]
            if (plugin != null) {
                // These flags are collected even when hashing is skipped, and the P0 and the
                // fallback may come from different plugins.
                hasP0 = hasP0 or (plugin.priority == 0)
                hasFallback = hasFallback or plugin.fallback

                if (!needVerifyBundle)
                    continue
                ReactPush.logger.info("Verifying MD5 for $bundleName")
                try {
                    val arraySource = bundleFile.readBytes()
                    val sourceMD5 = FileHashChecker.computeHash(arraySource)
                    if (plugin.bundleStrongHashing == null) {
                        val waitSignal = CountDownLatch(1)
                        val isSuccess = AtomicBoolean(false)
                        val pluginManifestURL = plugin.manifestUrl
                        downloader.startDownload(
                            plugin,
                            pluginManifestURL,
                            waitSignal,
                            isSuccess
                        )
                        // Blocks until the downloader counts the latch down; the comparison below
                        // reads bundleStrongHashing only after this wait.
                        waitSignal.await()
                    } else {
                        ReactPush.logger.debug("Use local plugin manifest for ${plugin.plugin}")
                    }
                    if (plugin.bundleStrongHashing == sourceMD5) {
                        result = true
                    } else {
                        ReactPush.logger.info("$bundleName has invalid MD5. Expected: ${plugin.bundleStrongHashing}, actual: $sourceMD5, plugin: $plugin")
                        result = false
                    }
                } catch (e: IOException) {
                    ReactPush.logger.error(e)
                    result = false
                }

                // The first mismatch or read error rejects the whole manifest, leaving later files
                // unchecked and their stored times unchanged.
                if (!result) {
                    return false
                }

                // Stored only after a successful hash, so the next call skips hashing while the
                // file stays untouched.
                bundleState.setBundleModifiedTime(bundleName, bundleFile.lastModified())
            }
        }

        if (needVerifyBundle) {
            val timeEnd: Long = System.currentTimeMillis()
            ReactPush.logger.info("VerifierV5 bundle verify completed time:" + (timeEnd - timeStart) + "ms")
        }

        if (!hasP0 || !hasFallback) {
            ReactPush.logger.info("Manifest lack P0 and/or fallback plugin")
            return false
        } else {
            if (needVerifyBundle) {
                // The three-day window restarts only after a pass that actually hashed the files.
                bundleState.lastCheckedTime = System.currentTimeMillis()
            }
            bundleState.appVersion = appVersion
            ready = true
            return true
        }
    }

    override fun setMd5Required(required: Boolean?) {
        md5Required = required ?: false
    }
}
