/*
 * Applies a manifest diff to the local manifest, then fetches the assets of changed bundles. New
 * bundles are added, deleted ones are dropped, and changed ones are updated or replaced before the
 * manifest and the bundle set are saved. Each asset of a changed bundle that is in the bundle set
 * is then counted as done, moved from the download folder when its hash matches, or downloaded,
 * optionally with one shared download per target path. A latch sized to the asset total, a success
 * counter and an error buffer are shared with the download callbacks and with an
 * AssetDownloadFinisher thread, which waits and then calls AssetUpdateListener2.
 */
package com.ixtefen.reactpush.legacy.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.v5.sync.AssetDownloadCallback
import com.ixtefen.reactpush.v5.sync.ManifestSyncer2
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.track.TrackEvent
import com.ixtefen.reactpush.util.AssetDownloadConfig
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.HttpDownloader
import com.ixtefen.reactpush.v2.sync.SyncListener
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class BundleUpdateTask(
    private val syncContext: ManifestSyncer2,
    private val originalBundles: MutableSet<String>
) : SyncListener {

    override fun onComplete(updateSuccess: Boolean) {
        // currentBundles is the same set object as originalBundles, so removals below also change
        // the set saved by setBundleFiles and handed to the listener.
        val currentBundles = originalBundles
        val remoteManifest = syncContext.remote
        val localManifest = syncContext.local
        val diffList = syncContext.manifestDiff.bundleDiffList

        if (!diffList.isEmpty()) {
            for (diff in diffList) {
                val localBundle = diff.bundle.first as ReactBundle?
                val remoteBundle = diff.bundle.second as ReactBundle?
                if (diff.isBundleNew) {
                    val pendingPlugin = remoteManifest.findPlugin(remoteBundle!!.name)
                    if (pendingPlugin != null) {
                        val pluginCopy = pendingPlugin.createBundleCopy()
                        localManifest.plugins.add(pluginCopy)
                    }
                } else if (diff.isBundleDeleted) {
                    // For a deleted bundle, every local plugin with that name is removed and the
                    // name leaves the bundle set.
                    localManifest.plugins.removeAll { plugin -> plugin.plugin == localBundle?.name }
                    currentBundles.remove(localBundle!!.name)
                } else if (diff.hasManifestChanged()) {
                    val bundleName = remoteBundle!!.name
                    val plugin = remoteManifest.findPlugin(bundleName)
                    if (plugin == null) {
                        ReactPush.logger.info("remotePlugin $bundleName is null")
                    }
                    if (plugin != null) {
                        // Bundles already in the set go through updateBundle, and all others go
                        // through replacePlugin.
                        if (currentBundles.contains(bundleName)) {
                            ReactPush.logger.info("updateBundle to local: $bundleName, $plugin")
                            localManifest.updateBundle(bundleName, plugin)
                        } else {
                            localManifest.replacePlugin(bundleName, plugin)
                        }
                    }
                }
            }

            // The version update and the save happen only when there was at least one diff, but
            // the bundle set is saved either way.
            localManifest.updateVersion(remoteManifest)
            syncContext.store.setUpdatedManifest(localManifest)
        }

        syncContext.store.setBundleFiles(originalBundles)

        ReactPush.updateTrackManager.recordStep(TrackEvent.DOWNLOAD_ASSETS)
        ReactPush.logger.info("Downloading Assets")

        val updateListener = AssetUpdateListener2(syncContext, originalBundles)
        val context = syncContext
        val bundleDir = context.mainFolder

        val assetLockFile = File(bundleDir, "assets.lock")
        ReactPush.logger.info("Delete asset lock file")
        // The asset lock is removed before any download starts, and AssetUpdateListener2 creates
        // it again only when no asset failed.
        assetLockFile.delete()

        val bundleDiffList = context.manifestDiff.bundleDiffList
        val pendingDiffs = ArrayList<BundleDiff>()
        for (diff in bundleDiffList) {
            // Only changed bundles that have a remote side and are in the bundle set contribute
            // assets, so new and deleted bundles download nothing here.
            if (!diff.isBundleDeleted && !diff.isBundleNew && diff.bundle.second != null) {
                val bundle = diff.bundle.second as ReactBundle?
                if (currentBundles.contains(bundle!!.name)) {
                    pendingDiffs.add(diff)
                }
            }
        }
        var totalAssetCount = 0
        for (diff in pendingDiffs) {
            totalAssetCount += diff.assetList.size
        }

        val successfulCount = AtomicInteger()
        // The finisher waits for one countDown per counted asset. Each asset branch below either
        // counts down itself or hands the latch to a download callback. Example: two changed
        // bundles with 3 and 4 asset diffs give a latch of 7.
        val latch = CountDownLatch(totalAssetCount)
        val errorList = StringBuffer()
        // Maps a target path to every callback waiting on the single download for that path. It is
        // used only when deduplication is on.
        val callbacksByAssetPath = HashMap<String, MutableList<HttpDownloader.DownloadCallback>>()

        ReactPush.logger.info("Updating assets: original $totalAssetCount in total")
        ReactPush.updateTrackManager.setTotalAssetsCount(totalAssetCount.toLong())

        for (diff in pendingDiffs) {
            val bundle = diff.bundle.second as ReactBundle?
            if (bundle == null) {
                continue
            }
            val targetPlugin = context.local.findPlugin(bundle.name)
            val assetList = diff.assetList
            for (assetDiff in assetList) {
                val localAsset = assetDiff.asset.first as ReactAsset?
                val remoteAsset = assetDiff.asset.second as ReactAsset?
                if (remoteAsset == null) {
                    successfulCount.getAndIncrement()
                    latch.countDown()
                } else {
                    // Both the final path and the temporary path must canonicalize inside their
                    // folders. Otherwise the asset is counted down without a success, so it ends
                    // up among the failures.
                    if (!isWithin(context.mainFolder, context.mainFolder.resolve(remoteAsset.path)) ||
                        !isWithin(context.downloadFolder, context.downloadFolder.resolve(remoteAsset.path))
                    ) {
                        ReactPush.logger.info("Asset path outside bundle directory: ${remoteAsset.path}")
                        latch.countDown()
                        continue
                    }
                    val fullPath = context.mainFolder.resolve(remoteAsset.path).path
                    val fullAssetUrl = context.manifestDiff.getAssetBaseURL() +
                        remoteAsset.strongHashing
                    // Asset diffs that are neither string nor asset are also counted down without
                    // a success.
                    if (!assetDiff.isString && !assetDiff.isAsset) {
                        latch.countDown()
                        continue
                    }

                    val tempDir = context.downloadFolder.resolve(remoteAsset.path).path
                    val tempAssetFile = File(tempDir)
                    var fileHash = remoteAsset.strongHashing
                    // A hash longer than 32 characters is checked by its first 32 only. For
                    // example, a 40-character hash is compared by its first 32.
                    if (remoteAsset.strongHashing.length > 32) {
                        fileHash = remoteAsset.strongHashing.substring(0, 32)
                    }
                    // A matching file already in the download folder is moved into place instead
                    // of downloaded. If the rename fails, the asset falls through to a fresh
                    // download.
                    if (tempAssetFile.exists() && FileHashChecker.matches(tempAssetFile, fileHash) &&
                        tempAssetFile.renameTo(File(fullPath))
                    ) {
                        ReactPush.logger.info(
                            "Asset is found. Move file to $fullPath from $tempAssetFile"
                        )
                        successfulCount.getAndIncrement()
                        context.applyDiff(assetDiff, targetPlugin, remoteAsset, localAsset, successfulCount)
                        latch.countDown()
                        ReactPush.logger.info("Updating assets: Success, ${latch.count} to go")
                    } else {
                        val downloadCallback = AssetDownloadCallback(
                            errorList,
                            latch,
                            successfulCount,
                            context,
                            assetDiff,
                            targetPlugin,
                            remoteAsset,
                            localAsset
                        )
                        // With deduplication on, the first asset for a path starts one download,
                        // and its SharedAssetCallback fans the result out to every queued
                        // callback. Later assets for the same path only join the list.
                        if (AssetDownloadConfig.deduplicateAssetDownload) {
                            val shouldStartDownload: Boolean
                            synchronized(callbacksByAssetPath) {
                                val existingCallbacks = callbacksByAssetPath[fullPath]
                                if (existingCallbacks != null) {
                                    existingCallbacks.add(downloadCallback)
                                    shouldStartDownload = false
                                } else {
                                    val newCallbacks = ArrayList<HttpDownloader.DownloadCallback>()
                                    newCallbacks.add(downloadCallback)
                                    callbacksByAssetPath[fullPath] = newCallbacks
                                    shouldStartDownload = true
                                }
                            }
                            if (shouldStartDownload) {
                                val httpClient = context.httpClient
                                val httpDownloader = HttpDownloader(
                                    httpClient,
                                    fullPath,
                                    fullAssetUrl,
                                    SharedAssetCallback(
                                        context,
                                        callbacksByAssetPath,
                                        fullPath
                                    )
                                )
                                val downloadCall = httpDownloader.start()
                                // A null result from start() is treated as a failure to start, and
                                // an error with code -50 goes to notifyAssetError for the
                                // callbacks queued on this path.
                                if (downloadCall == null) {
                                    val errMsg = "Failed to start asset download: $fullAssetUrl"
                                    context.notifyAssetError(
                                        callbacksByAssetPath,
                                        fullPath,
                                        null,
                                        DownloadError(-50, errMsg)
                                    )
                                }
                            }
                        } else {
                            val httpClient = context.httpClient
                            HttpDownloader(
                                httpClient,
                                fullPath,
                                fullAssetUrl,
                                downloadCallback
                            ).start()
                        }
                    }
                }
            }
        }

        val finisher = AssetDownloadFinisher(latch, syncContext, totalAssetCount, successfulCount, errorList, updateListener)
        // The finisher blocks on the latch, so it runs on its own thread rather than the caller's.
        Thread(finisher).start()
    }

    override fun onFailure(exception: Exception) {
        syncContext.syncListener.onError(exception)
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. For
     * example, "../x" under a folder yields false, and any IOException during canonicalization
     * also yields false.
     */
    private fun isWithin(base: File, target: File): Boolean {
        return try {
            target.canonicalFile.toPath().startsWith(base.canonicalFile.toPath())
        } catch (e: java.io.IOException) {
            false
        }
    }
}
