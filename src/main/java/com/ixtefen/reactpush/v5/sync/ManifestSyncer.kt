/*
 * Reacts to a finished manifest sync in two stages. First it merges the remote manifest's bundle
 * changes into the local manifest, refusing when JS changed but js.lock is absent from the
 * download folder. Then it collects the assets of changed bundles named in updatedBundles, and
 * either reuses matching temp files or starts HTTP downloads for them. It hands the shared latch,
 * success counter and error list to an AssetCompletionWaiter thread, which finishes the update.
 * Every asset must count the latch down exactly once on some path, or the waiter never proceeds.
 */
package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.track.TrackEvent
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.v2.sync.SyncListener
import java.io.File
import java.io.IOException
import java.io.SyncFailedException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class ManifestSyncer(
    private val owner: ManifestSyncer2,
    private val updatedBundles: MutableSet<String>
) : SyncListener {
    override fun onSyncReady(isReady: Boolean) {
        val bundleDiffs = owner.manifestDiff.bundleDiffList
        var isReady = true
        if (!bundleDiffs.isEmpty()) {
            val lockFile = File(owner.downloadFolder, "js.lock")
            // A missing js.lock blocks only when some bundle's JS changed; a diff touching only
            // zip content proceeds without it.
            if (!lockFile.isFile) {
                if (bundleDiffs.any { it.hasJSChanged() }) {
                    isReady = false
                    ReactPush.logger.debug("Lock file not found, abort manifest update")
                }
            }
            if (isReady) {
                val remoteManifest = owner.remoteManifest
                val bundleMap = remoteManifest
                val manifest = owner.localManifest
                for (bundleDiff in bundleDiffs) {
                    val oldBundleHash = bundleDiff.bundle.first
                    val newBundleHash = bundleDiff.bundle.second
                    // New bundles are copied from the remote entry. Deleted ones leave both the
                    // manifest and updatedBundles, so no asset work is planned for them.
                    if (bundleDiff.isBundleNew) {
                        val bundle = bundleMap.findPlugin(newBundleHash!!.name)
                        if (bundle != null) {
                            val cBundle = bundle.createBundleCopy()
                            manifest.plugins.add(cBundle)
                        }
                        continue
                    } else if (bundleDiff.isBundleDeleted) {
                        manifest.plugins.removeAll(PluginPredicate(oldBundleHash))
                        updatedBundles.remove(oldBundleHash!!.name)
                        continue
                    }

                    if (bundleDiff.hasJSChanged()) {
                        val name = newBundleHash!!.name
                        val bundle = bundleMap.findPlugin(name)
                        if (bundle != null) {
                            if (updatedBundles.contains(name)) {
                                manifest.updatePluginBundle(name, bundle)
                            } else {
                                manifest.replacePlugin(name, bundle)
                            }
                        }
                    } else {
                        val name = newBundleHash!!.name
                        val bundle = bundleMap.findPlugin(name)
                        if (bundle != null) {
                            manifest.updatePluginBundleZipOnly(name, bundle)
                        }
                    }
                }

                // The merged manifest is saved before any asset download starts, and the waiter
                // saves it again once the assets are done.
                manifest.updateVersion(remoteManifest)
                owner.store.saveManifest(manifest)
            }
        }

        if (isReady) {
            owner.store.saveUpdatedBundles(updatedBundles)
            owner.syncListener.onSyncReady(true)
            ReactPush.updateTrackManager.recordStep(TrackEvent.DOWNLOAD_ASSETS);
            val finishSignal = LockingUpdateListener(owner);

            // check assets
            val mFolder: File = owner.mainFolder;
            // Removed before downloads so that assets.lock reappears only after
            // LockingUpdateListener sees zero remaining.
            val assetLock = File(mFolder, "assets.lock")
            ReactPush.logger.info("Delete asset lock file")
            assetLock.delete()
            val iDiff: ManifestDiff = owner.manifestDiff;
            val iBundles = iDiff.bundleDiffList;
            val newBundles = ArrayList<BundleDiff>()

            // Only bundles present in both manifests and named in updatedBundles get asset work.
            // With none, the latch starts at zero and the waiter finishes at once, reporting
            // onProgress(0, 0).
            for (bundle in iBundles) {
                val newBundleHash = bundle.bundle.second
                if (bundle.isBundleDeleted || bundle.isBundleNew || newBundleHash == null)
                    continue
                if (updatedBundles.contains(newBundleHash.name))
                    newBundles.add(bundle)
            }
            var assetCount = 0
            for (bd in newBundles) {
                assetCount += bd.assetList.size
            }
            val successCount = AtomicInteger()
            // Sized to every asset entry, including entries with no new hash and skipped types,
            // since each path below counts down exactly once.
            val countDown = CountDownLatch(assetCount)
            val errorUrlList = StringBuffer()
            ReactPush.logger.info("Updating assets: original $assetCount in total")

            ReactPush.updateTrackManager.setTotalAssetsCount(assetCount.toLong())
            for (bd in newBundles) {
                val newBundleHash = bd.bundle.second ?: continue
                // Looked up after the merge, so it sees the local plugin entry as just updated.
                val newPlugin = owner.localManifest.findPlugin(newBundleHash.name)
                for (ad in bd.assetList) {
                    val oldAssetHash = ad.asset.first
                    val newAssetHash = ad.asset.second
                    if (newAssetHash != null) {
                        // Both resolved paths must stay inside their base folders after
                        // canonicalisation; a path such as ../x is rejected and counted down
                        // without a success.
                        if (!isWithin(mFolder, mFolder.resolve(newAssetHash.path)) ||
                            !isWithin(owner.downloadFolder, owner.downloadFolder.resolve(newAssetHash.path))
                        ) {
                            ReactPush.logger.info("Updating assets: invalid asset path ${newAssetHash.path}")
                            countDown.countDown()
                            continue
                        }
                        val dstFilePath = mFolder.resolve(newAssetHash.path).path
                        val urlPath = iDiff.assetBaseURL + newAssetHash.strongHashing
                        if (ad.isString || ad.isAsset) {
                            // Load it from file if existed
                            val tmpFilePath = owner.downloadFolder.resolve(newAssetHash.path).path
                            val tmpFile = File(tmpFilePath)
                            var verifyStrongHash = newAssetHash.strongHashing
                            // Only the first 32 characters are checked against the temp file,
                            // while the download URL uses the full value.
                            if (newAssetHash.strongHashing.length > 32) {
                                verifyStrongHash = newAssetHash.strongHashing.substring(0, 32)
                            }
                            // A temp file is reused only if it exists, matches the hash and can be
                            // renamed into place; any failure falls back to downloading.
                            if (tmpFile.exists() && FileHashChecker.verifyHash(
                                    tmpFile,
                                    verifyStrongHash
                                ) && tmpFile.renameTo(File(dstFilePath))
                            ) {
                                ReactPush.logger.info("Asset is found. Move file to $dstFilePath from $tmpFile")
                                // Same order as AssetDownloadCallback.onDownloaded: count, apply,
                                // then release the latch.
                                successCount.getAndIncrement()
                                owner.applyDiff(
                                    ad,
                                    newPlugin,
                                    newAssetHash,
                                    oldAssetHash,
                                    successCount
                                )
                                countDown.countDown()
                                ReactPush.logger.info("Updating assets: Success, ${countDown.count} to go")
                            } else {
                                val callback = AssetDownloadCallback(
                                    errorUrlList,
                                    countDown,
                                    successCount,
                                    owner,
                                    ad,
                                    newPlugin,
                                    newAssetHash,
                                    oldAssetHash
                                )
                                HttpDownloader(
                                    owner.httpClient, dstFilePath,
                                    urlPath, callback
                                ).start()
                            }
                        } else {
                            // Entries that are neither string nor asset are counted down without a
                            // success, so the waiter reports a failure code.
                            countDown.countDown()
                        }
                    } else {
                        // An entry with no new hash needs no download and counts as a success.
                        successCount.getAndIncrement()
                        countDown.countDown()
                    }
                }
            }

            val countdownRunnable =
                AssetCompletionWaiter(
                    countDown,
                    owner,
                    assetCount,
                    successCount,
                    errorUrlList,
                    finishSignal
                )
            // The wait runs on a separate thread so onSyncReady returns while downloads continue.
            val countdownThread = Thread(countdownRunnable)
            countdownThread.start()
        } else {
            // Reached only when JS changed and js.lock was missing.
            ReactPush.updateTrackManager.finishUpdate(
                -999,
                "Failed to update manifest with new bundles"
            )
            owner.syncListener.onFailure(SyncFailedException("Failed to update manifest with new bundles"))
        }
    }

    /**
     * Failures of the sync itself skip all asset work and go straight to the owner's listener.
     */
    override fun onFailure(e: Exception?) {
        owner.syncListener.onFailure(e)
    }

    private fun isWithin(base: File, target: File): Boolean {
        return try {
            // kotlin.io's File.startsWith compares whole path segments, so /data/app2 is not
            // inside /data/app; an IO error counts as outside.
            target.canonicalFile.startsWith(base.canonicalFile)
        } catch (e: IOException) {
            ReactPush.logger.error(e)
            false
        }
    }
}
