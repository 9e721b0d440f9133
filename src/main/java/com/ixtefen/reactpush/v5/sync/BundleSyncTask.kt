/*
 * Runs one update sync. After a local-sync check, it asks the manifest info fetcher for remote
 * info and lists the bundle files on disk. It then either downloads a new manifest archive or
 * resumes from the stored pending manifest. Both paths go through resolveManifestToUpdate and then
 * applyManifestUpdate. That method diffs local against remote plugins into a ManifestDiff, stores
 * the remote manifest as pending and hands the diff to a PatchUpdateFlow, which applies zip
 * patches per plugin or falls back to downloading changed JS bundles; each step blocks on a
 * CountDownLatch while downloads run, and outcomes go to the SyncListener, the update tracker and
 * the store.
 */
package com.ixtefen.reactpush.v5.sync

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.data.PluginManifest
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.track.TrackEvent
import com.ixtefen.reactpush.util.BundleCache
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.ResultStatus
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.v3.BaseSyncer
import com.ixtefen.reactpush.v3.BundleFilter
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.base.download.ManifestInfoFetcher
import com.ixtefen.reactpush.base.load.DiskBundleChecker
import com.ixtefen.reactpush.v5.diff.ReactPluginDiffer
import com.ixtefen.reactpush.v5.download.ManifestDownloadCallbackHelper
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import com.ixtefen.reactpush.v5.download.PatchUpdateFlow
import com.ixtefen.reactpush.v5.download.UpdateCompletionThread
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Takes all of its settings through the constructor and passes most of them to BaseSyncer.
 * hashCheckEnabled goes to each ReactPluginDiffer, and manifestInfoFetcher is queried at the start
 * of performSync and reset after a new manifest has been applied.
 */
class BundleSyncTask(
    store: ManifestStore,
    diskPath: String,
    metaUrl: String,
    reactConfig: ManifestConfig,
    filter: BundleFilter,
    @JvmField val manifestInfoFetcher: ManifestInfoFetcher,
    targetEnv: Boolean,
    isTest: Boolean,
    @JvmField val hashCheckEnabled: Boolean,
    originalListener: SyncListener?
) : BaseSyncer(
   store,
   diskPath,
   metaUrl,
   reactConfig,
   filter,
   targetEnv,
   isTest,
   originalListener
) {
    /**
     * Blocks the calling thread on latches while downloads run. It reports through syncListener:
     * onComplete(false) when local sync has not succeeded or nothing is pending, onError on a
     * fetch failure or an invalid downloaded manifest, and otherwise through applyManifestUpdate.
     */
    override fun performSync(syncListener: SyncListener) {
        // This is recorded before the local-sync check, so the timestamp moves on every attempt,
        // including attempts that stop right away.
        store.lastFetchTimestamp.set(System.currentTimeMillis())
        // A failed local sync ends the attempt with onComplete(false) before any network request
        // is made.
        if (!store.syncStatus().isSyncLocalSucccess()) {
            syncListener.onComplete(false)
        } else {
            // A null response is treated as a network failure and reported through onError at the
            // end of this method.
            val manifestInfoResponse = manifestInfoFetcher.fetch()
            if (manifestInfoResponse != null) {
                val localManifestFolder = File(diskPath)
                // Only names accepted by DiskBundleChecker.bundleFilter are listed. File.list
                // returns null when diskPath is not a readable directory, which leaves
                // currentBundles empty.
                val files = localManifestFolder.list(DiskBundleChecker.bundleFilter)
                val currentBundles = HashSet<String>()
                if (files != null) {
                    // Names are stored without their suffix; for example, "home.bundle" becomes
                    // "home".
                    currentBundles.addAll(files.map(BundleNameMapper))
                }
                ReactPush.logger.info("current bundles $currentBundles")
                val remoteManifestInfo = manifestInfoResponse.data

                val platformName = reactConfig.platformId

                // Non-null data starts a tracked update towards the remote version. Null data
                // skips the download, and the else branch resumes from the stored pending
                // manifest.
                if (remoteManifestInfo != null) {
                    ReactPush.updateTrackManager.startUpdate(
                        platformName,
                        store.currentManifestInfo()?.rnVersion, store.currentManifestInfo()?.snapshotId,
                        remoteManifestInfo.rnVersion, remoteManifestInfo.snapshotId
                    )
                    // Sync state is cleared only after the tracker has been given both the current
                    // and the target versions.
                    store.resetSyncState()
                    ReactPush.updateTrackManager.recordStep(TrackEvent.DOWNLOAD_MANIFEST)
                    val targetManifestRnVersion = remoteManifestInfo.rnVersion
                    val url = remoteManifestInfo.url

                    ReactPush.logger.info("New manifest version available: $targetManifestRnVersion, downloading")
                    ReactPush.logger.log(
                        "New manifest version available: $targetManifestRnVersion",
                        ResultStatus.PROGRESS
                    )
                    // The download needs both a version and a URL. If either is null, manifest
                    // stays null and the attempt ends below with tracker code -13.
                    val manifest: Manifest? = if (targetManifestRnVersion != null && url != null) {
                        // Dots become dashes for the archive name; for example, version "1.2.3"
                        // gives "manifest.<platformId>.1-2-3.7z" inside diskPath.
                        val versionBasedFolderName = targetManifestRnVersion.replace(".", "-")
                        val manifestDownloadCompletionLatch = CountDownLatch(
                            1
                        )
                        val deferredManifest = AtomicReference<Manifest>()
                        val zipFile = File(
                            diskPath,
                            "manifest.$platformName.$versionBasedFolderName.7z"
                        )
                        FileDownloader(
                            OkHttpClientProvider.getOkHttpClient(),
                            zipFile.path,
                            diskPath,
                            url,
                            ManifestDownloadCallback(
                                manifestDownloadCompletionLatch,
                                this,
                                versionBasedFolderName,
                                deferredManifest,
                                zipFile
                            )
                        ).start()
                        // Blocks until the latch given to ManifestDownloadCallback reaches zero.
                        // The reference is read only after that, and a null or empty manifest is
                        // reported through onError.
                        manifestDownloadCompletionLatch.await()
                        val manifestDownloadResult = deferredManifest.get()
                        if (manifestDownloadResult == null || manifestDownloadResult.isEmpty()) {
                            ReactPush.logger.log(
                                "New manifest version available: $targetManifestRnVersion",
                                ResultStatus.FAILED
                            )
                            syncListener.onError(RuntimeException("Manifest is invalid"))
                            null
                        } else {
                            ReactPush.logger.debug("Manifest is updated")
                            ReactPush.logger.log(
                                "New manifest version available: $targetManifestRnVersion",
                                ResultStatus.SUCCESS
                            )
                            manifestDownloadResult
                        }
                    } else {
                        null
                    }
                    if (manifest == null) {
                        ReactPush.updateTrackManager.endStep(-13, "Main manifest invalid")
                        // Returning here also skips the manifestInfoFetcher.reset() call further
                        // down.
                        return
                    } else {
                        // Incremental sync needs Utils.hasUnsigned64BitSystem() to be true, both
                        // versions to be present and a positive BundleCache.compareVersions
                        // result. Any missing version makes canDoIncremental false, which is
                        // passed on as forceFullSync = true.
                        val isDeltaSupported = Utils.hasUnsigned64BitSystem()
                        val currentVersion = store.currentManifest().version
                        val minDiffRnVersion = remoteManifestInfo.minDiffRnVersion
                        val canDoIncremental =
                            isDeltaSupported && currentVersion != null && minDiffRnVersion != null && BundleCache.compareVersions(
                                currentVersion,
                                minDiffRnVersion
                            ) > 0
                        ReactPush.logger.info("New manifest version found (${remoteManifestInfo.rnVersion}), update is required")
                        ReactPush.logger.info(
                            "New manifest version found (${remoteManifestInfo.rnVersion}}, update is required"
                        )
                        val enableDeltaBundle: Boolean = canDoIncremental
                        val currentBundlesRef = currentBundles
                        // Only the manifest half of the pair is used here. This path passes
                        // isFallback = false and no excluded bundles to applyManifestUpdate.
                        val replacePlugins = resolveManifestToUpdate(currentBundles)
                        val manifestToUpdate = replacePlugins.first
                        applyManifestUpdate(
                            currentBundlesRef,
                            manifestToUpdate,
                            manifest,
                            syncListener,
                            !enableDeltaBundle,
                            false,
                            emptyList()
                        )
                    }
                    // Reached only when applyManifestUpdate returns normally. An
                    // InterruptedException from its latches propagates out of performSync without
                    // this reset.
                    manifestInfoFetcher.reset()

                } else {
                    ReactPush.logger.info("Manifest version is latest, looking at last downloaded manifest")
                    ReactPush.logger.info("Manifest version is latest, looking at last downloaded manifest")
                    // On this path, the newly installed plugin names from resolveManifestToUpdate
                    // become bundlesToExclude, with isFallback = true and forceFullSync = false.
                    val replacePlugins = resolveManifestToUpdate(currentBundles)
                    val manifestToUpdate = replacePlugins.first
                    val mismatchedPlugins = replacePlugins.second
                    val targetManifest = store.pendingManifest()
                    // A missing or empty pending manifest ends the attempt with onComplete(false).
                    // This includes the empty Manifest saved when a diff finds nothing to update.
                    if (targetManifest == null || targetManifest.isEmpty()) {
                        ReactPush.logger.info("No outstanding manifests to update")
                        ReactPush.logger.info("No outstanding manifests to update")
                        syncListener.onComplete(false)
                    } else {
                        // The current manifest info fills both the source and the target slots
                        // here, and store.pendingUpdateInfo() is passed as the extra argument.
                        ReactPush.updateTrackManager.startUpdate(
                            platformName,
                            store.currentManifestInfo()?.rnVersion,
                            store.currentManifestInfo()?.snapshotId,
                            store.currentManifestInfo()?.rnVersion, store.currentManifestInfo()?.snapshotId,
                            store.pendingUpdateInfo()
                        )
                        ReactPush.updateTrackManager.recordStep(TrackEvent.DOWNLOAD_MANIFEST)
                        applyManifestUpdate(
                            currentBundles,
                            manifestToUpdate,
                            targetManifest,
                            syncListener,
                            false,
                            true,
                            mismatchedPlugins
                        )
                    }
                }
            } else {
                syncListener.onError(RuntimeException("Failed to download meta-manifest or manifest info, likely due to network error."))
            }
        }
    }

    /**
     * Chooses the base manifest for diffing. When store.updatedManifest() is empty, it returns the
     * current manifest with no extra names. Otherwise it returns the updated manifest, patched
     * with current entries for plugins found on disk but unknown to the store, together with those
     * plugin names.
     */
    fun resolveManifestToUpdate(currentBundles: HashSet<String>): Pair<Manifest, List<String>> {
        ReactPush.logger.info("Getting manifest to update")
        if (store.updatedManifest().isEmpty()) {
            ReactPush.logger.debug("Updated manifest is empty, using current manifest")
            return Pair(store.currentManifest(), emptyList())
        } else {
            val manifestToUpdate = store.updatedManifest()
            val bundleNamesInManifest = store.knownPluginNames()
            // Names on disk that are missing from knownPluginNames count as newly installed; for
            // example, disk names {a, b} with known names {a} give [b].
            val newlyInstalledPlugins =
                currentBundles.asSequence().map(BundleNameMapper)
                    .filter(NotInSetPredicate(bundleNamesInManifest)).toList()
            ReactPush.logger.debug("${newlyInstalledPlugins.size} plugins were newly installed: ${newlyInstalledPlugins.joinToString(", ")}")
            if (newlyInstalledPlugins.isNotEmpty()) {
                // The updated manifest is saved as pending only when no pending manifest exists,
                // so an earlier pending manifest is never overwritten here.
                if (store.pendingManifest().isEmpty()) {
                    store.savePendingManifest(manifestToUpdate)
                }

                val manifestInProgress = store.currentManifest()
                // Each new name found in the current manifest has its entry copied into
                // manifestToUpdate. Names absent from the current manifest are left as they are.
                newlyInstalledPlugins.forEach { bundleName ->
                    val plugin = manifestInProgress.findPlugin(bundleName)
                    if (plugin != null) {
                        ReactPush.logger.debug("Replacing $bundleName plugin in updated manifest with current's")
                        manifestToUpdate.replaceOrAddPlugin(bundleName, plugin)
                    }
                }
            }

            return Pair(manifestToUpdate, newlyInstalledPlugins)
        }
    }

    /**
     * Diffs localManifest against remoteManifest plugin by plugin and saves remoteManifest as
     * pending. It then reports failure, reports nothing to update, or starts the patch or bundle
     * download flow. The latches inside can throw InterruptedException to the caller.
     */
    @Throws(InterruptedException::class)
    fun applyManifestUpdate(
        outdatedBundles: HashSet<String>,
        localManifest: Manifest,
        remoteManifest: Manifest,
        listener: SyncListener,
        forceFullSync: Boolean,
        isFallback: Boolean,
        bundlesToExclude: List<String>
    ) {
        // Shared with ReactPluginDiffer and read only after the diff is built. A false value turns
        // the whole result into onError with tracker code -12.
        val successState = AtomicBoolean(true)
        val jsDownloader = ManifestDownloader(diskPath)
        val pluginDiffer =
            ReactPluginDiffer(jsDownloader, successState, hashCheckEnabled, outdatedBundles)
        val manifestDiff =
            ManifestDiff.Builder().run {
                    val bundleDiffList = ArrayList<BundleDiff>()
                    // Despite their names, newManifestBundleHashMap is built from localManifest
                    // and localManifestBundleHashMap from remoteManifest. The second map is
                    // changed below.
                    val newManifestBundleHashMap = ManifestUtils.createPluginMap(localManifest)
                    val localManifestBundleHashMap = ManifestUtils.createPluginMap(remoteManifest)
                    // Sized to the local plugin count and counted down once per first-loop entry
                    // on this thread. The await after the loop therefore depends on that count
                    // matching the number of map entries.
                    val countDownLatch = CountDownLatch(localManifest.plugins.size)
                    ReactPush.logger.info("Total number of plugins from local manifest : ${localManifest.plugins.size}")

                    for ((key, existingManifestReactBundle) in newManifestBundleHashMap) {
                        val runningState = pluginDiffer.isRunning
                        val builder = BundleDiff.Builder()
                        // Removing each match leaves only remote-only plugins in
                        // localManifestBundleHashMap for the second loop.
                        val newManifestReactBundle = localManifestBundleHashMap.remove(key)
                        if (newManifestReactBundle != null) {
                            // When the differ has stopped, the builder is built with none of the
                            // diffs collected so far and no asset base URL.
                            if (!runningState.get()) {
                                ReactPush.logger.info("Aborting plugin manifest download")
                                return@run this.build()
                            }

                            val diff = pluginDiffer.diffBundles(
                                existingManifestReactBundle,
                                newManifestReactBundle, isFallback,
                                bundlesToExclude
                            )

                            // A null diff adds nothing to the list, but the latch is still counted
                            // down.
                            if (diff != null) {
                                bundleDiffList.add(diff)
                            }
                            countDownLatch.countDown()
                            ReactPush.logger.debug("Countdown value is ${countDownLatch.count}")
                        } else {
                            ReactPush.logger.debug("Local manifest countdown latch is now ${countDownLatch.count}")
                            // A plugin present only in localManifest is recorded as a pair of its
                            // bundle and null.
                            val reactBundle = existingManifestReactBundle.toReactBundle()
                            builder.bundle(androidx.core.util.Pair(reactBundle, null))
                            bundleDiffList.add(builder.build())
                            countDownLatch.countDown()
                            ReactPush.logger.debug("Countdown value is ${countDownLatch.count}")
                        }
                    }
                    ReactPush.logger.debug("Countdown completed for all plugins in local manifest")
                    countDownLatch.await()

                    // Entries left here matched nothing in the first loop. The lookup below is
                    // therefore null for each of them, and every one is diffed with a null
                    // existing bundle.
                    for ((key, remoteManifestReactBundle) in localManifestBundleHashMap) {
                        val existingManifestReactBundle =
                            newManifestBundleHashMap[key]
                        if (existingManifestReactBundle == null) {
                            // Stopping here also builds the result without the diffs collected in
                            // either loop.
                            if (!pluginDiffer.isRunning.get()) {
                                ReactPush.logger.debug("Aborting plugin manifest download")
                                return@run this.build()
                            }

                            val plugin = pluginDiffer.diffBundles(
                                existingManifestReactBundle,
                                remoteManifestReactBundle, isFallback,
                                bundlesToExclude
                            )
                            if (plugin != null) {
                                bundleDiffList.add(plugin)
                            }
                        }
                    }

                    // The finished diff carries remoteManifest's asset base URL.
                    return@run this.bundleDiffList(bundleDiffList)
                        .assetBaseURL(remoteManifest.assetsBaseURL).build()
                }

        // Saved before the outcome checks, so a failed diff still leaves remoteManifest pending
        // for the resume branch of performSync. Only an empty diff replaces it with an empty
        // Manifest.
        store.savePendingManifest(remoteManifest)
        if (!successState.get()) {
            ReactPush.updateTrackManager.endStep(-12, "Error downloading plugin manifests")
            listener.onError(Exception("Error downloading plugin manifests"))
        } else if (manifestDiff.isEmpty()) {
            ReactPush.updateTrackManager.endStep(-11)
            ReactPush.logger.info("Nothing to update")
            store.savePendingManifest(Manifest())
            listener.onComplete(false)
        } else {
            // The working folders are diskPath itself and its download/ and temp/ subfolders.
            // ManifestResetListener receives this task.
            val manifestSyncer = ManifestSyncer2(
                OkHttpClientProvider.getOkHttpClient(),
                File(diskPath),
                File(diskPath).resolve("download/"),
                File(diskPath).resolve("temp/"),
                store,
                localManifest,
                remoteManifest,
                manifestDiff,
                listener,
                forceFullSync, ManifestResetListener(this)
            )
            // The flow is built from the syncer's fields and receives the on-disk bundle names as
            // outdatedBundles.
            val pluginReplaceFlow = PatchUpdateFlow(
                manifestSyncer.httpClient,
                manifestSyncer.rootFolder.path,
                manifestSyncer.downloadFolder.path,
                manifestSyncer.tempFolder.path,
                outdatedBundles,
                manifestSyncer.manifestDiff.bundleDiffList,
                BundleDownloadCallback(manifestSyncer, outdatedBundles)
            )
            val assetBaseURL = manifestSyncer.remoteManifest.assetsBaseURL
            val patchingEnabled = manifestSyncer.patchingEnabled
            ReactPush.updateTrackManager.startStep(TrackEvent.DOWNLOAD_PATCHES)

            // Diffs whose plugin manifest hash changed are patched; diffs with changed JS are the fallback
            val pluginsWithDifferentStrongHashing: List<BundleDiff> =
                if (pluginReplaceFlow.currentBundles.isEmpty()) {
                    // With no bundles on disk there is nothing to patch, so no diff is a patch
                    // candidate. changedJSWithOutDiff is then empty, since it requires the bundle
                    // to be on disk.
                    emptyList()
                } else {
                    // A diff is a patch candidate when its first bundle exists, its manifest
                    // strong hash differs and its name is among the flow's current bundles.
                    pluginReplaceFlow.bundleDiffs.filter {
                        val bundle = it.bundle.first
                        bundle != null && it.hasDifferentManifestStrongHashing() && pluginReplaceFlow.currentBundles.contains(bundle.name)
                    }
                }
            // This list is built on every path. It is what fallbackDownloader receives whenever
            // patching is not used or fails.
            val changedJSWithOutDiff = pluginReplaceFlow.bundleDiffs.filter {
                val bundle = it.bundle.first
                bundle != null && it.hasJSChanged() && pluginReplaceFlow.currentBundles.contains(bundle.name)
            }

            // When neither list has entries, UpdateCompletionThread finishes the flow without any
            // download.
            if (pluginsWithDifferentStrongHashing.isEmpty() && changedJSWithOutDiff.isEmpty()) {
                ReactPush.logger.info("Nothing to update")
                UpdateCompletionThread(pluginReplaceFlow).start()
            } else {
                // Patching needs at least one candidate and patchingEnabled. Otherwise, even when
                // there are candidates, the else branch downloads changedJSWithOutDiff.
                if (pluginsWithDifferentStrongHashing.isNotEmpty() && patchingEnabled) {
                    ReactPush.logger.info("Use plugin patch flow")
                    val tracker = ReactPush.updateTrackManager
                    val patchCount = pluginsWithDifferentStrongHashing.size.toLong()
                    // The tracker is locked while its stats are written.
                    synchronized(tracker) {
                        tracker.stats.patchCount = patchCount
                    }
                    val callback = pluginReplaceFlow.callback
                    val diffFolder = pluginReplaceFlow.tempFolder
                    // The latch has one count per patch download started below. The latch, the
                    // success flag, the error holder and the URL buffer are shared by every
                    // ManifestDownloadCallbackHelper.
                    val downloadPatchLatch = CountDownLatch(pluginsWithDifferentStrongHashing.size)
                    val downloadPatchesSuccessState = AtomicBoolean(true)
                    val patchErrorMessage = AtomicReference<Exception>()
                    val patchUrls = StringBuffer()

                    // Patch files are named <oldHash>-<newHash>.7z under the assets' zip-patch/ folder
                    pluginsWithDifferentStrongHashing.forEach { plugin ->
                        val previousHash = plugin.bundle.first.manifestStrongHashing
                        // assetBaseURL is joined without a separator, so it must end in "/". For
                        // example, hashes "aaa" and "bbb" give "<base>zip-patch/aaa-bbb.7z".
                        val currentHash = plugin.bundle.second.manifestStrongHashing
                        ReactPush.logger.info("${plugin.bundle.first.name}'s md5 is different")
                        val url =
                            assetBaseURL + "zip-patch/" + previousHash + "-" + currentHash + ".7z"
                        val fileName = "$previousHash-$currentHash.7z"
                        // The archive is written into patchFolder under the same name as the last
                        // segment of the URL.
                        val downloadedPatch = File(pluginReplaceFlow.patchFolder, fileName)
                        ReactPush.logger.info("Patch download started for ${plugin.bundle.first.name}, url is $url")
                        FileDownloader(
                            pluginReplaceFlow.httpClient,
                            downloadedPatch.path,
                            pluginReplaceFlow.tempFolder,
                            url,
                            ManifestDownloadCallbackHelper(
                                pluginReplaceFlow,
                                plugin,
                                url,
                                downloadPatchesSuccessState,
                                patchErrorMessage,
                                patchUrls,
                                downloadPatchLatch,
                                downloadedPatch
                            )
                        ).start()
                    }
                    try {
                        // The lock file is removed before waiting. This method recreates it only
                        // after every patch has been applied and the temp folder cleared.
                        val downloadLockFile = File(pluginReplaceFlow.lockFolder, "js.lock")
                        if (downloadLockFile.exists()) {
                            ReactPush.logger.info("Delete download lock file")
                            downloadLockFile.delete()
                        }
                        // Blocks until the latch reaches zero; the success flag is read only after
                        // that.
                        downloadPatchLatch.await()
                        val downloadsSucceeded = downloadPatchesSuccessState.get()
                        val fallbackDownloader = pluginReplaceFlow.fallbackDownloader
                        // A failed download is reported with code -22 and the collected patch
                        // URLs. The temp folder is then deleted and fallbackDownloader is given
                        // changedJSWithOutDiff.
                        if (!downloadsSucceeded) {
                            ReactPush.updateTrackManager.reportStep(
                                TrackEvent.DOWNLOAD_BUNDLES,
                                -22,
                                "Patch downloads failed, fallback to bundleDiff logic",
                                patchUrls.toString()
                            )
                            ReactPush.logger.info("Patch downloads failed, fallback to bundleDiff logic")
                            FileUtils2.deleteDirectory(File(pluginReplaceFlow.tempFolder))
                            fallbackDownloader.downloadBundles(changedJSWithOutDiff)
                        } else {
                            ReactPush.updateTrackManager.startStep(TrackEvent.PATCH_BUNDLE_ASSETS)
                            ReactPush.logger.info("Patch downloads successful for all plugins, proceed to patch")
                            var updateErrorException: Exception? = null
                            val newFileNames: ArrayList<File> = arrayListOf()
                            var patches: ArrayList<PluginManifest> = arrayListOf()
                            var manifestsList: ArrayList<String> = arrayListOf()
                            try {
                                // Every file under the diff folder is listed relative to that
                                // folder; for example, root "temp" and file "temp/a/b.js" give
                                // "a/b.js". These paths become manifestsList.
                                val root = File(diffFolder)
                                val pathList = FileUtils2.listAllFiles(root)
                                val oldFileNames: ArrayList<String> = arrayListOf()
                                pathList.forEach {
                                    oldFileNames.add(root.toURI().relativize(File(it).toURI()).path)
                                }
                                manifestsList = oldFileNames
                                // Each patched plugin needs a "<name>.manifest.json" in the diff
                                // folder. An exception while reading any of them is stored, and
                                // applyPatches is then skipped.
                                pluginsWithDifferentStrongHashing.forEach {
                                    val newFileName = it.bundle.first.name + ".manifest.json"
                                    val updateFile = File(diffFolder, newFileName)
                                    newFileNames.add(updateFile)
                                    patches.add(FileUtils2.readPluginManifest(updateFile))
                                }
                            } catch (exception: Exception) {
                                updateErrorException = exception
                            }

                            if (updateErrorException == null) {
                                try {
                                    // The shared success flag and error holder are passed in and
                                    // checked again below, together with any exception thrown
                                    // here.
                                    pluginReplaceFlow.applyPatches(manifestsList, patches, downloadPatchesSuccessState, patchErrorMessage)
                                } catch (exception: Exception) {
                                    updateErrorException = exception
                                }
                            }

                            // An exception is folded into the flag and the error holder, so a
                            // single check below decides between success and fallback.
                            if (updateErrorException != null) {
                                downloadPatchesSuccessState.set(false)
                                patchErrorMessage.set(updateErrorException)
                            }

                            // A patch failure is reported with code -30 and the stored error
                            // message, or an empty string when none was stored, before the same
                            // fallback runs.
                            if (!downloadPatchesSuccessState.get()) {
                                ReactPush.updateTrackManager.reportStep(
                                    TrackEvent.DOWNLOAD_BUNDLES,
                                    -30,
                                    "Patching failed, fallback to bundleDiff logic",
                                    if (patchErrorMessage.get() != null) patchErrorMessage.get()?.message else ""
                                )
                                ReactPush.logger.info("Patching failed, fallback to bundleDiff logic")
                                FileUtils2.deleteDirectory(File(pluginReplaceFlow.tempFolder))
                                fallbackDownloader.downloadBundles(changedJSWithOutDiff)
                            } else {
                                try {
                                    FileUtils2.deleteDirectory(File(pluginReplaceFlow.tempFolder))

                                    // The manifest files sit under the diff folder, which is
                                    // tempFolder, so the exists() check skips any that were
                                    // removed along with it.
                                    newFileNames.forEach {
                                        if (it.exists()) {
                                            it.delete()
                                        }
                                    }
                                    ReactPush.logger.info("Create download lock file")
                                    // The lock file is recreated only on this success path.
                                    downloadLockFile.createNewFile()
                                    ReactPush.updateTrackManager.endStep()
                                } catch (exception: IOException) {
                                    updateErrorException = exception
                                }

                                if (updateErrorException == null) {
                                    try {
                                        // onComplete(true) runs only after cleanup has succeeded.
                                        // An IOException from either step moves to the failure
                                        // handling below.
                                        callback.onComplete(true)
                                    } catch (exception: IOException) {
                                        updateErrorException = exception
                                    }
                                }

                                // Failures after patching was applied clear the temp folder, log
                                // the error, report code -20 and go to callback.onFailure, with no
                                // fallback download.
                                if (updateErrorException != null) {
                                    FileUtils2.deleteDirectory(File(pluginReplaceFlow.tempFolder))
                                    ReactPush.logger.error(updateErrorException)
                                    ReactPush.updateTrackManager.reportError(-20, updateErrorException.message)
                                    callback.onFailure(updateErrorException)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Failures of the patch flow are reported to the callback
                        ReactPush.logger.error(ex)
                        // Any other exception reaches callback.onFailure, including an
                        // InterruptedException from the latch await or an exception from
                        // fallbackDownloader.
                        callback.onFailure(ex)
                    }
                } else {
                    // The total bundle count is set to the size of the fallback list, and the step
                    // is recorded with code -21 before downloading.
                    ReactPush.updateTrackManager.setTotalBundleCount(changedJSWithOutDiff.size)
                    ReactPush.updateTrackManager.recordStep(
                        TrackEvent.DOWNLOAD_BUNDLES,
                        -21,
                        "Unable patching, fallback to bundleDiff logic"
                    )
                    ReactPush.logger.info("Fallback to bundleDiff logic, pluginDiffs is empty: ${pluginsWithDifferentStrongHashing.isEmpty()} patchingEnable: $patchingEnabled")
                    pluginReplaceFlow.fallbackDownloader.downloadBundles(changedJSWithOutDiff)
                }
            }


        }

    }
}
