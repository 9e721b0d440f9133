/*
 * Decides whether the bundles on disk match a manifest before they are used. It maps the
 * manifest's plugins by name and decides whether an MD5 pass is needed, based on the verify flag,
 * the time since the last check or a changed file modified time. It then runs one
 * BundleMd5Verifier per matching file on the executor and waits for all of them through a shared
 * latch. Verification succeeds only if every check passes and the matched plugins include a
 * priority-0 plugin and a fallback plugin; it then records the check time and app version and sets
 * isReady.
 */
package com.ixtefen.reactpush.legacy.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.base.load.DiskBundleChecker
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bundle verifier.
 *
 * @see DiskBundleChecker
 */
class BundleVerifier(diskPath: String,
                     private val appVersion: Int,
                     manifestStore: ManifestStore,
                     private val executor: ThreadPoolExecutor,
                     private val skipMd5: Boolean) :
    DiskBundleChecker(diskPath, appVersion) {

    /**
     * Set through setNeedsVerify, where null counts as false. When true, the MD5 pass runs even if
     * no file changed.
     */
    private var needsVerify = false

    override fun setNeedsVerify(value: Boolean?) {
        needsVerify = value ?: false
    }

    override fun verify(manifest: Manifest, state: BundleState): Boolean {
        // Init status
        isReady = false
        if (manifest.isEmpty()) {
            ReactPush.logger.info("Manifest is invalid")
            return false
        }

        var needsCheckMd5 = needsVerify
        val millis = state.lastCheckedTime
        // A negative diff, meaning the stored check time lies ahead of the clock, never forces a
        // re-check by time.
        val diff = System.currentTimeMillis() - millis
        // Re-check at least every three days
        val needsCheckByTime = (diff > 0) && (diff > 259200000L)
        // If the directory is missing or cannot be listed, listFiles returns null and verification
        // fails.
        val bundleFiles = File(diskPath).listFiles(bundleFilter) ?: return false
        val map = hashMapOf<String, Plugin>()
        manifest.plugins.forEach { plugin ->
            map[plugin.plugin] = plugin
        }

        for (bundleFile in bundleFiles) {
            // Verify bundle name
            val bundleName = bundleFile.nameWithoutExtension
            // nameWithoutExtension drops only the last extension, so a file named home.bundle
            // looks up plugin home. Files with no matching plugin are ignored here.
            map[bundleName] ?: continue

            val modified = state.getBundleModifiedTime(bundleName)
            if (bundleFile.lastModified() != modified
                || needsCheckByTime
            ) {
                needsCheckMd5 = true
                // One changed file or an elapsed interval is enough to check every bundle, so the
                // scan stops at the first hit.
                break
            }
        }

        if (skipMd5) {
            ReactPush.logger.info("skip md5 check")
            needsCheckMd5 = false
        }

        var hasP0 = false
        var hasFallbackBundle = false

        var manifestDownloader = ManifestDownloader(diskPath)

        // The latch counts every listed file, not only matched ones, so unmatched files count it
        // down below. When no MD5 pass runs, the latch is never awaited.
        val groupLatch = CountDownLatch(bundleFiles.size)
        val ret = AtomicBoolean(true)


        val start: Long = System.currentTimeMillis()
        for (file in bundleFiles) {
            // Verify bundle name
            val bundleName = file.nameWithoutExtension
            val plugin = map[bundleName]
            if (plugin == null) {
                // Files without a plugin are not verified but still counted in the latch
                groupLatch.countDown()
                continue
            }
            if (plugin.priority == 0) {
                hasP0 = true
            }

            if (plugin.fallback) {
                hasFallbackBundle = true
            }

            if (needsCheckMd5) {
                executor.execute(
                    BundleMd5Verifier(
                        bundleName,
                        file,
                        plugin,
                        manifestDownloader,
                        state,
                        groupLatch,
                        ret
                    )
                )
            }
        }

        if (needsCheckMd5) {
            ReactPush.logger.info("VerifierV6 bundle verify completed time:" + (System.currentTimeMillis() - start) + "ms")
            groupLatch.await()
        }

        // ret stays true unless some BundleMd5Verifier cleared it.
        if (!ret.get()) {
            ReactPush.logger.info("VerifierV6 Bundle verification multi thread failed")
            return false
        }

        // Priority 0 and fallback are only gathered from files on disk that matched a plugin, so a
        // plugin listed in the manifest without a file does not count.
        if (!hasP0 || !hasFallbackBundle) {
            ReactPush.logger.info("Manifest lack P0 and/or fallback plugin")
            return false
        }

        if (needsCheckMd5) {
            state.setLastCheckedTime(System.currentTimeMillis())
        }

        // Set app version to state
        state.setAppVersion(appVersion)

        isReady = true
        return true
    }
}
