/*
 * Runs one update cycle for locally stored React bundles: it asks the manifest info fetcher
 * whether a newer remote version exists, then reuses a cached diff, downloads a new manifest, or
 * resumes an earlier download. performSync is the entry point and calls fetchNewManifest,
 * resolveUpdateManifest and downloadBundles in that order. downloadBundles diffs local against
 * remote plugins and fetches the changed bundles as zip patches or as full downloads. State passes
 * between syncs through the store's downloadedManifest, updatedManifest and manifestDiff.
 * Downloads are waited on with CountDownLatch, so the calling thread is held until they finish.
 */
package com.ixtefen.reactpush.legacy.sync

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.data.ManifestUtils
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactBundle
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.track.TrackEvent
import com.ixtefen.reactpush.util.BundleCache
import com.ixtefen.reactpush.util.FileDownloader
import com.ixtefen.reactpush.util.FileHashChecker
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.ResultStatus
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.v3.BaseSyncer
import com.ixtefen.reactpush.v3.BundleFilter
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.base.download.ManifestInfoFetcher
import com.ixtefen.reactpush.base.load.DiskBundleChecker
import com.ixtefen.reactpush.v5.download.ManifestDownloader
import com.ixtefen.reactpush.v5.sync.ManifestDownloadCallback
import com.ixtefen.reactpush.v5.sync.ManifestSyncer2
import com.ixtefen.reactpush.legacy.diff.BundleDiff2
import com.ixtefen.reactpush.legacy.diff.BundleDiffer
import com.ixtefen.reactpush.v6.download.FallbackDownloader
import com.ixtefen.reactpush.v6.download.PluginPatchCallback
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A BaseSyncer that adds the manifest info fetcher and three switches; the BaseSyncer parameters
 * go unchanged to the superclass.
 */
open class ManifestSyncer(
    store: ManifestStore,
    diskPath: String,
    metaUrl: String,
    reactConfig: ManifestConfig,
    filter: BundleFilter,
    manifestInfoFetcher: ManifestInfoFetcher,
    allowResume: Boolean,
    strictBundleExitValidation: Boolean,
    allowDiffSync: Boolean,
    listener: SyncListener?,
    zipPatchEnabled: Boolean,
    copyCurrent: Boolean,
) : BaseSyncer(store, diskPath, metaUrl, reactConfig, filter, allowResume, strictBundleExitValidation, listener) {


    /**
     * Called once per performSync; a null response ends the sync with onError before any files are
     * touched.
     */
    @JvmField
    val manifestInfoFetcher: ManifestInfoFetcher
    /**
     * Only passed on to BundleDiffer when downloadBundles builds the diff.
     */
    @JvmField
    val allowDiffSync: Boolean
    /**
     * Passed to BundleDiffer. Whether a sync downloads zip patches is decided separately, by the
     * allowZipPatch value computed in performSync.
     */
    @JvmField
    val zipPatchEnabled: Boolean
    /**
     * Chooses whether resolveUpdateManifest returns createCopy() of the current manifest or the
     * store's own instance when there is no updated manifest.
     */
    @JvmField
    val copyCurrentManifest: Boolean

    init {
        this.manifestInfoFetcher = manifestInfoFetcher
        this.allowDiffSync = allowDiffSync
        this.zipPatchEnabled = zipPatchEnabled
        this.copyCurrentManifest = copyCurrent
    }

    /**
     * Three outcomes follow the fetch: the remote snapshot matches the cached diff (resume with
     * the stored downloaded manifest), a new snapshot (wipe the download folder and fetch a fresh
     * manifest), or no remote data (finish any outstanding downloaded manifest without zip
     * patches).
     */
    override fun performSync(syncListener: SyncListener) {
        //keep track of update
        this.store.lastSyncTime.set(System.currentTimeMillis())
        val response: ManifestInfoResponse? = manifestInfoFetcher.fetch()

        if (response == null) {
            ReactPush.logger.info("Failed to download meta-manifest or manifest info")
            syncListener.onError(RuntimeException("Failed to download meta-manifest or manifest info, likely due to network error."))
            return
        }

        //current local bundles
        // get bundle names from set of .bundle file names
        val localBundleArr: Array<String>? = File(
            diskPath
        ).list(DiskBundleChecker.bundleFilter)

        // File.list returns null when the folder is missing or cannot be read, which leaves the
        // set empty. Example: "home.bundle" and "cart.bundle" give {"home", "cart"}.
        val currentBundles: HashSet<String> = hashSetOf()
        if (localBundleArr != null) {
            currentBundles.addAll(arrayListOf<String>()
                .apply { localBundleArr.forEach { this.add(it.substringBeforeLast(".bundle")) } }
            )
        }
        ReactPush.logger.info("current bundles $currentBundles")


        // A null data field is the "already latest" case, handled in the else branch at the end.
        val remoteManifestInfo = response.data
        if (remoteManifestInfo != null) {
            /**
             * Remote manifest version differs from current manifest version.
             * Update is required.
             */
            // enable diff update in global strategy
            val diffEnabled = UpdateChecker.isEnabled()
            val currentVersion = store.currentInfo?.rnVersion
            val minDiffRnVersion = remoteManifestInfo.minDiffRnVersion
            // Zip patches need the global switch, both versions present, and
            // compareVersions(currentVersion, minDiffRnVersion) returning a positive value. Equal
            // versions give 0, so they fall back to full downloads.
            var allowZipPatch = (diffEnabled
                    && currentVersion != null
                    && minDiffRnVersion != null
                    && BundleCache.compareVersions(
                currentVersion,
                minDiffRnVersion
            ) > 0
                    )

            val preManifestDiff = store.manifestDiff
            //previous manifest diff cache is safe, reuse previous diff cache
            if (preManifestDiff != null && remoteManifestInfo.snapshotId == preManifestDiff.newInfo?.snapshotId) {
                ReactPush.logger.info("snapshotId equals, manifest info diff $preManifestDiff")
                // Only the manifest half of the pair is used on this path.
                val resolveUpdate = resolveUpdateManifest(currentBundles)
                val localManifest = resolveUpdate.first

                val manifestToUpdate: Manifest? = store.downloadedManifest
                if (manifestToUpdate == null || manifestToUpdate.isEmpty) {
                    ReactPush.logger.info("No outstanding manifests to update")
                    syncListener.onComplete(false)
                } else {
                    // Unlike the fresh path below, this start passes store.resumeCount and the
                    // versions saved in the cached diff.
                    ReactPush.updateTrackManager.startUpdate(
                        config.trackId,
                        preManifestDiff.oldInfo?.rnVersion,
                        preManifestDiff.oldInfo?.snapshotId,
                        preManifestDiff.newInfo?.rnVersion,
                        preManifestDiff.newInfo?.snapshotId,
                        store.resumeCount
                    )
                    downloadBundles(currentBundles,
                        localManifest, manifestToUpdate, syncListener, allowZipPatch)
                }
                return
            }

            // Fresh path order: clear old downloads, reset stored manifests, start tracking, then
            // fetch the manifest. Partial files from an older snapshot must not be mixed with this
            // one.
            ReactPush.logger.info("delete all old files in download folder")
            //current manifestDiff is null, or snapshotId not equal remote, cannot reuse old manifest diff cache
            //delete all old files in download folder
            File(diskPath).resolve("download/").deleteRecursively()

            //reset modified status
            // (the update that the download folder held goes with it; the diff starts from the
            // manifest in use)
            store.downloadedManifest = Manifest()
            store.updatedManifest = Manifest()
            // manifestDiff gets real versions only at the next assignment, after the manifest is
            // downloaded. Until then a later sync cannot take the reuse branch because newInfo is
            // null.
            store.manifestDiff = BundleDiff2(null, null)

            ReactPush.updateTrackManager.startUpdate(
                config.trackId,
                store.currentInfo?.rnVersion,
                store.currentInfo?.snapshotId,
                remoteManifestInfo.rnVersion,
                remoteManifestInfo.snapshotId
            )
            store.reset()

            ReactPush.updateTrackManager.recordStep(TrackEvent.DOWNLOAD_MANIFEST)
            // On a failed download fetchNewManifest has already sent onError, which ends the sync;
            // onComplete(false) is sent only when there was nothing to fetch.
            val manifest: Manifest? = fetchNewManifest(remoteManifestInfo.rnVersion, remoteManifestInfo.url, syncListener)
            if (manifest == null || manifest.isEmpty) {
                ReactPush.logger.info("manifest invalid, stop update")
                if (remoteManifestInfo.rnVersion == null || remoteManifestInfo.url == null) {
                    syncListener.onComplete(false)
                }
                return
            } else {
                // The manifest is stored at once, so a later "already latest" sync finds it as
                // outstanding work.
                store.downloadedManifest = manifest
            }

            //save diff
            store.manifestDiff = BundleDiff2(store.currentInfo, remoteManifestInfo)
            ReactPush.logger.info(
                "New manifest version found (" + remoteManifestInfo.rnVersion +
                        "), update is required"
            )
            val resolveUpdate = resolveUpdateManifest(currentBundles)
            val localManifest: Manifest = resolveUpdate.first


            // allowZipPatch passes through, so a fresh update may use patches when the version
            // rule above allows it.
            downloadBundles(currentBundles, localManifest, manifest, syncListener, allowZipPatch)
        } else {
            /**
             * Manifest version is up to date.
             * Check if there is an outstanding unfinished update to perform
             */
            ReactPush.logger.info("Manifest version is latest, resume last downloaded manifest")
            val manifestToUpdate: Manifest? = store.downloadedManifest
            if (manifestToUpdate == null || manifestToUpdate.isEmpty) {
                ReactPush.logger.info("No new manifest version, stop")
                syncListener.onComplete(false)
            } else {
                val resolveUpdate = resolveUpdateManifest(currentBundles)
                val localManifest = resolveUpdate.first

                // zipPatch is false here, so ManifestSyncer2 gets forceFullSync = true and every
                // changed bundle takes the full-download path.
                downloadBundles(currentBundles, localManifest, store.downloadedManifest, syncListener, false)
            }
        }
    }

    /**
     * Downloads and extracts the manifest archive of the given version.
     *
     * @return the downloaded manifest, or null if it is missing or invalid
     */
    fun fetchNewManifest(rnVersion: String?, url: String?, syncListener: SyncListener): Manifest? {
        ReactPush.logger.info("New manifest version available: $rnVersion, downloading")
        if (rnVersion == null || url == null) {
            return null
        }
        // Example: rnVersion "0.72.1" becomes "0-72-1", and the archive is saved in diskPath as
        // "manifest.<trackId>.0-72-1.7z".
        val versionName = rnVersion.replace(".", "-")
        // The latch and manifestRef go to ManifestDownloadCallback. This thread blocks in await
        // until the latch reaches zero, then reads the manifest from manifestRef.
        val latch = CountDownLatch(1)
        val manifestRef = AtomicReference<Manifest>()
        val manifestFile = File(diskPath, "manifest." + config.trackId + '.' + versionName + ".7z")
        FileDownloader(
            OkHttpClientProvider.getOkHttpClient(), manifestFile.path, diskPath, url,
            ManifestDownloadCallback(latch, this, versionName, manifestRef, manifestFile)
        ).start()
        latch.await()
        val manifest: Manifest? = manifestRef.get()
        // An empty manifest is treated the same as null: it is logged as FAILED and onError is
        // sent before returning null.
        if (manifest != null && !manifest.isEmpty) {
            ReactPush.logger.debug("Manifest is updated")
            ReactPush.logger.log("New manifest version available: $rnVersion", ResultStatus.SUCCESS)
            return manifest
        }
        ReactPush.logger.log("New manifest version available: $rnVersion", ResultStatus.FAILED)
        syncListener.onError(RuntimeException("Manifest is invalid"))
        return null
    }

    /**
     * Resolves the local manifest to diff against the remote one.
     *
     * @param currentBundles             filenames of the currently downloaded bundles.
     * @return Pair of manifest to update and list of newly installed plugins
     */

    fun resolveUpdateManifest(currentBundles: HashSet<String>): Pair<Manifest, List<String>> {
        ReactPush.logger.info("Getting manifest to update")
        val manifestToUpdate: Manifest
        val pluginsToAdd: List<String>
        // With no partly applied update, the diff starts from the installed manifest. Otherwise it
        // starts from updatedManifest, corrected for plugins installed since then.
        if (store.updatedManifest.isEmpty) {
            ReactPush.logger.debug("Updated manifest is empty, using current manifest")
            if (copyCurrentManifest) {
                manifestToUpdate = store.currentManifest.createCopy()
                pluginsToAdd = emptyList()
            } else {
                manifestToUpdate = store.currentManifest
                pluginsToAdd = emptyList()
            }

        } else {
            manifestToUpdate = store.updatedManifest
            //check for newly installed plugins
            val mutablePluginMap: Set<String> = store.pluginNames
            // New plugins are bundles on disk that are missing from store.pluginNames. Example:
            // currentBundles {"home", "cart"} and pluginNames {"home"} give ["cart"]. The names
            // are already stripped, so substringBeforeLast leaves "home" unchanged.
            pluginsToAdd = currentBundles.asSequence().map { it.substringBeforeLast(".bundle") }
                .filter { !mutablePluginMap.contains(it) }.toList()

            ReactPush.logger.info(
                pluginsToAdd.size.toString() + " plugins were newly installed: "
                        + pluginsToAdd.joinToString(", ")
            )

            if (pluginsToAdd.isNotEmpty()) {
                // With no downloaded manifest recorded, the updated manifest takes its place, so
                // the resume branch of performSync still finds outstanding work.
                if (store.downloadedManifest.isEmpty) {
                    store.downloadedManifest = manifestToUpdate
                }
                //replace plugin info with the current info
                val currentManifest: Manifest = store.currentManifest
                // Each new plugin's entry is taken from the installed manifest, so it is diffed
                // against what is on disk. Plugins that the current manifest lacks are left as
                // they are.
                for (plugin in pluginsToAdd) {
                    val pluginInfo: Plugin? = currentManifest.findPlugin(plugin)
                    if (pluginInfo != null) {
                        ReactPush.logger.debug("Replacing $plugin plugin in updated manifest with current's")
                        manifestToUpdate.replaceOrAddPlugin(plugin, pluginInfo)
                    }
                }
            }
        }

        return Pair(manifestToUpdate, pluginsToAdd)
    }

    /**
     * Works in two phases. First it builds a ManifestDiff with BundleDiffer. Then it downloads
     * every installed bundle whose manifest changed, by zip patch or full fallback, and waits on
     * bundleLatch. It ends early with onError if plugin manifest downloads failed, and with
     * onComplete(false) when the diff or the changed set is empty.
     */
    fun downloadBundles(
        currentBundles: HashSet<String>, localManifest: Manifest,
        remoteManifest: Manifest, syncListener: SyncListener, zipPatch: Boolean,
    ) {
        //tracks whether all plugin manifests were downloaded
        val pluginManifestDownloadSuc = AtomicBoolean(true)
        val pluginDownloader = ManifestDownloader(diskPath)
        val bundleDiffer = BundleDiffer(
            pluginDownloader,
            pluginManifestDownloadSuc, allowDiffSync, currentBundles, store, zipPatchEnabled
        )
        val builder = ManifestDiff.Builder()

        val diffs: MutableList<BundleDiff> = ArrayList()

        // The remote map is emptied as local plugins are matched, so the second loop sees only
        // remote-only plugins. Example: local {a, b} and remote {b, c} diff b in the first loop,
        // record a as a removal, and leave {c}.
        val pluginToDiff = ManifestUtils.createPluginMap(localManifest)
        val remotePluginToDiff = ManifestUtils.createPluginMap(remoteManifest)

        val skipVerification = bundleDiffer.skipVerification
        //Synchronization block
        val latch = CountDownLatch(
            if (skipVerification)
                pluginToDiff.size
            else
                localManifest.plugins.size
        )
        ReactPush.logger.info(
            "Total number of plugins from local manifest : $skipVerification, " +
                    "${pluginToDiff.size}, ${localManifest.plugins.size}"
        )
        // an aborted diff ends with whatever the builder holds so far
        val diff: ManifestDiff = run collect@{
            for ((key, value) in pluginToDiff) {
                val diffBuilder: BundleDiff.Builder = BundleDiff.Builder()
                val remoteValue: Plugin? = remotePluginToDiff.remove(key)
                if (remoteValue != null) {
                    if (!bundleDiffer.isPluginManifestDownloadSuccessful.get()) {
                        ReactPush.logger.info("Aborting plugin manifest download")
                        return@collect builder.build()
                    }

                    val bundleDiff = bundleDiffer.diffBundles(value, remoteValue)
                    if (bundleDiff != null) {
                        diffs.add(bundleDiff)
                    }
                    latch.countDown()
                    ReactPush.logger.debug("Countdown value is " + latch.count)
                    if (bundleDiffer.currentBundles.contains(value.plugin)) {
                        bundleDiffer.store.downloadedManifest = remoteManifest
                    }
                } else {
                    ReactPush.logger.info("remote plugin is null " + value.plugin)
                    ReactPush.logger.debug("Local manifest countdown latch is now " + latch.count)
                    // A plugin dropped by the remote becomes a diff with the old bundle first and
                    // null second. The filter after the diff needs both sides, so no download is
                    // made for it.
                    val bundle: ReactBundle = value.toNewReactBundle()
                    diffBuilder.bundle(androidx.core.util.Pair(bundle, null))
                    diffs.add(diffBuilder.build())
                    latch.countDown()
                    ReactPush.logger.debug("Countdown value is " + latch.count)
                }
            }


            ReactPush.logger.debug("Countdown completed for all plugins in local manifest")
            latch.await()

            for ((key, value) in remotePluginToDiff) {
                // Keys still in the remote map were never matched in the first loop, so
                // diffBundles receives null as the local side, which marks a plugin that only the
                // remote has.
                val localValue: Plugin? = pluginToDiff[key]
                if (localValue == null) {
                    if (!bundleDiffer.isPluginManifestDownloadSuccessful.get()) {
                        ReactPush.logger.debug("Aborting plugin manifest download")
                        return@collect builder.build()
                    }

                    val bundleDiff = bundleDiffer.diffBundles(localValue, value)
                    if (bundleDiff != null) {
                        diffs.add(bundleDiff)
                    }
                }
            }

            builder.bundleDiffList(diffs).assetBaseURL(remoteManifest.assetsBaseURL).build()
        }
        // Stored before the error checks, so after a failure the remote manifest remains as
        // outstanding work for the resume branch. Only the empty-diff case below clears it.
        store.downloadedManifest = remoteManifest
        if (!pluginManifestDownloadSuc.get()) {
            ReactPush.updateTrackManager.finishUpdate(
                -12,
                "Error downloading plugin manifests"
            )
            syncListener.onError(Exception("Error downloading plugin manifests"))
            return
        }
        if (diff.isEmpty) {
            ReactPush.updateTrackManager.finishUpdate(-11)
            ReactPush.logger.info("Nothing to update")
            store.downloadedManifest = Manifest()
            syncListener.onComplete(false)
            return
        }

        val okHttpClient = OkHttpClientProvider.getOkHttpClient()
        // The properties of this ManifestSyncer2 (client, folders, remote manifest and diff list)
        // supply what FallbackDownloader and the loop below use.
        val updateTask = ManifestSyncer2(
            httpClient = okHttpClient,
            mainFolder = File(diskPath),
            downloadFolder = File(diskPath).resolve("download/"),
            tempFolder = File(diskPath).resolve("temp/"),
            store = store,
            local = localManifest,
            remote = remoteManifest,
            manifestDiff = diff,
            syncListener = syncListener,
            forceFullSync = !zipPatch,
            updateListener = null
        )
        val fallbackDownloader = FallbackDownloader(
            updateTask.httpClient,
            updateTask.mainFolder.path,
            updateTask.downloadFolder.path,
            updateTask.tempFolder.path,
            currentBundles,
            updateTask.manifestDiff.bundleDiffList,
            BundleUpdateTask(updateTask, currentBundles)
        )
        val assetBaseURL = updateTask.remote.assetsBaseURL
        val zipPatchAllowed = zipPatch

        // only installed bundles whose manifest changed are updated
        val changedDiffs = ArrayList<BundleDiff>()
        val changedBundleNames = ArrayList<String>()
        // Keeps a diff only if both bundles exist, its manifest changed, and the old name is among
        // fallbackDownloader.pluginNames. Example: a changed installed "home", a removed "cart"
        // and a remote-only "news" keep only "home".
        for (bundleDiff in fallbackDownloader.bundleDiffs) {
            val oldBundle: ReactBundle? = bundleDiff.bundle.first
            val newBundle: ReactBundle? = bundleDiff.bundle.second
            if (oldBundle != null && newBundle != null && bundleDiff.hasManifestChanged()
                && fallbackDownloader.pluginNames.contains(oldBundle.name)
            ) {
                changedDiffs.add(bundleDiff)
                changedBundleNames.add(newBundle.name)
            }
        }
        if (changedDiffs.isEmpty()) {
            ReactPush.logger.info("Nothing to update")
            ReactPush.updateTrackManager.finishUpdate(-11, "Nothing to update", "")
            fallbackDownloader.syncManager.onComplete(false)
            return
        }

        val trackManager = ReactPush.updateTrackManager
        // pluginList is written while holding the track manager's monitor, as a JSON array such as
        // ["home"].
        synchronized(trackManager) {
            trackManager.currentRecord.pluginList = ReactPush.gson.toJson(changedBundleNames)
        }
        ReactPush.updateTrackManager.setTotalBundleCount(changedBundleNames.size.toLong())
        ReactPush.updateTrackManager.recordStep(TrackEvent.DOWNLOAD_BUNDLES)
        // A js.lock left in diskPath is removed before the bundle downloads start.
        val lockFile = File(fallbackDownloader.diskPath, "js.lock")
        if (lockFile.exists()) {
            ReactPush.logger.info("Delete download lock file")
            lockFile.delete()
        }
        // One count per changed bundle. The skip path counts down here; the patch and fallback
        // paths receive the latch along with updateSuccess.
        val bundleLatch = CountDownLatch(changedDiffs.size)
        val updateSuccess = AtomicBoolean(true)
        for (bundleDiff in changedDiffs) {
            val usePatch = zipPatchAllowed
            val newBundle: ReactBundle = bundleDiff.bundle.second
            val bundlePath = File(fallbackDownloader.diskPath, newBundle.name + ".bundle").path
            // A bundle already on disk whose hash matches strongHashing is counted as done without
            // a download.
            if (FileHashChecker.matches(File(bundlePath), newBundle.strongHashing)) {
                ReactPush.logger.debug(newBundle.name + " is already downloaded, skipping")
                bundleLatch.countDown()
                continue
            }
            ReactPush.updateTrackManager.recordPluginStep(TrackEvent.DOWNLOAD_PLUGIN_PATCH, newBundle.name, 0, "", "")
            // Patch URL example: with manifest hashes "aa" and "bb" it is assetBaseURL +
            // "zip-patch/aa-bb.7z". The file is saved as diskPath/aa-bb.7z and extracted under
            // tempDir/<old bundle name>.
            if (usePatch) {
                val oldBundleName = bundleDiff.bundle.first.name
                val oldHash = bundleDiff.bundle.first.manifestStrongHashing
                val newHash = bundleDiff.bundle.second.manifestStrongHashing
                if (oldHash != null && newHash != null) {
                    val patchUrl = assetBaseURL + "zip-patch/" + oldHash + "-" + newHash + ".7z"
                    val patchFileName = "$oldHash-$newHash.7z"
                    val patchFile = File(fallbackDownloader.diskPath, patchFileName)
                    val extractPath = fallbackDownloader.tempDir + "/" + bundleDiff.bundle.first.name
                    FileDownloader(
                        fallbackDownloader.httpClient, patchFile.path, extractPath, patchUrl,
                        PluginPatchCallback(
                            fallbackDownloader, oldBundleName, patchUrl, bundleDiff,
                            bundleLatch, updateSuccess, extractPath
                        )
                    ).start()
                    continue
                }
                // With patches allowed but a manifest hash missing, the result is recorded as -22
                // and the bundle goes through the full fallback download.
                ReactPush.updateTrackManager.setPatchResult(-22)
                ReactPush.updateTrackManager.recordPluginStep(
                    TrackEvent.DOWNLOAD_PLUGIN_FALLBACK, oldBundleName, -30, "", ""
                )
                fallbackDownloader.downloadFallbackBundle(bundleDiff, bundleLatch, updateSuccess)
                continue
            }
            // With patches not allowed, the result is recorded as -21 before the full download.
            ReactPush.updateTrackManager.setPatchResult(-21)
            fallbackDownloader.downloadFallbackBundle(bundleDiff, bundleLatch, updateSuccess)
        }
        // The temp folder is deleted after every bundle has counted down, whatever the outcome.
        // updateSuccess then chooses onComplete(true) or onFailure.
        try {
            bundleLatch.await()
            ReactPush.logger.info("delete diff folder")
            FileUtils2.deleteFile(File(fallbackDownloader.tempDir))
            if (updateSuccess.get()) {
                ReactPush.updateTrackManager.finishUpdate(0, "", "")
                fallbackDownloader.syncManager.onComplete(true)
            } else {
                fallbackDownloader.syncManager.onFailure(Exception("Update failed"))
                ReactPush.updateTrackManager.completeUpdate(-40, "update failed")
            }
        } catch (e: Exception) {
            // An exception from the wait or from deleting the folder is reported the same way as a
            // failed update, with code -40.
            fallbackDownloader.syncManager.onFailure(e)
            ReactPush.updateTrackManager.completeUpdate(-40, e.message)
        }
    }


}
