/*
 * Syncs the stored manifest with the server and starts bundle downloads. performSync records the
 * sync time and fetches a response, then takes one of three paths. With no new payload it resumes
 * against the previously downloaded manifest. When the payload's snapshotId differs from the
 * stored diff, it clears the download folder and stored state, stores the new manifest and diff,
 * and downloads. When the snapshotId matches, it resumes the stored downloaded manifest. Each path
 * ends in downloadBundles, onComplete(false) or onError. currentBundleList supplies the names of
 * bundles already on disk to every download call.
 */
package com.ixtefen.reactpush.v7.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.BundleCache
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.v3.BundleFilter
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.base.download.ManifestInfoFetcher
import com.ixtefen.reactpush.base.load.DiskBundleChecker
import com.ixtefen.reactpush.legacy.diff.BundleDiff2
import com.ixtefen.reactpush.legacy.sync.UpdateChecker
import com.ixtefen.reactpush.v7.download.ManifestFetcher
import java.io.File

class ManifestSyncer(
    store: ManifestStore,
    diskPath: String,
    metaUrl: String,
    reactConfig: ManifestConfig,
    filter: BundleFilter,
    manifestInfoFetcher: ManifestInfoFetcher,
    enabledZipPatch: Boolean,
    skipUpdateOnStart: Boolean,
    logEnabled: Boolean,
    syncListener: SyncListener?,
    val manifestFetcher: ManifestFetcher,
    updateEnableOnFailure: Boolean,
    prepareAfterSync: Boolean,
) : com.ixtefen.reactpush.legacy.sync.ManifestSyncer(
    store,
    diskPath,
    metaUrl,
    reactConfig,
    filter,
    manifestInfoFetcher,
    enabledZipPatch,
    skipUpdateOnStart,
    logEnabled,
    syncListener,
    updateEnableOnFailure,
    prepareAfterSync,
) {

    /**
     * Passed to startUpdate as the release version on both tracking paths.
     */
    val trackingVersion: Int = 1

    override fun performSync(syncListener: SyncListener) {
        // The time is recorded before fetching, so failed attempts also update it.
        store.lastSyncTime.set(System.currentTimeMillis())

        val response = manifestFetcher.fetch()
        if (response == null) {
            ReactPush.logger.info("Failed to fetch manifest")
            syncListener.onError(RuntimeException("Failed to fetch manifest, likely due to network error."))
            return
        }
        
        // A missing info or a missing manifest is treated as no new version.
        if (response.payload?.info == null || response.payload?.manifest == null) {
            ReactPush.logger.info("Manifest version is latest, resume last downloaded manifest")
            val downloadedManifest =
                store.getDownloadedManifest()
            if (downloadedManifest == null || downloadedManifest.isEmpty()) {
                ReactPush.logger.info("No new manifest version, stop")
                syncListener.onComplete(false)
                return
            }

            // On this path patching is always off, and latest is read from the store again rather
            // than reusing downloadedManifest.
            val currentBundleList = currentBundleList
            val current = resolveUpdateManifest(currentBundleList)
            val latest = store.getDownloadedManifest()
            downloadBundles(currentBundleList, current.first, latest, syncListener, false)
        } else {
            ReactPush.logger.info("ManifestInfo and MainManifest not empty, start sync process")

            val currentBundleList = currentBundleList

            val metaData = response.payload.info
            val verified = UpdateChecker.isEnabled()
            val currentVersion = store.currentInfo?.rnVersion

            val minDiffRnVersion = metaData.minDiffRnVersion
            // Patching needs UpdateChecker enabled, both versions known, and compareVersions to be
            // strictly positive, so equal versions leave it off.
            val patchingEnable =
                verified && currentVersion != null && minDiffRnVersion != null && BundleCache.compareVersions(currentVersion, minDiffRnVersion) > 0

            ReactPush.logger.info("patchingEnable: $patchingEnable")

            val bundleDiffer = store.getManifestDiff()
            // With no stored diff or a different snapshotId, the stored state is reset before the
            // new main manifest is stored as the downloaded one; the manifest in use stays.
            if (bundleDiffer == null || bundleDiffer.newInfo?.snapshotId != metaData?.snapshotId) {
                ReactPush.logger.info("delete all old files in download folder")
                // Only the download/ subfolder under downloadFolder is removed.
                File(downloadFolder).resolve("download/").deleteRecursively()
                store.setUpdatedManifest(Manifest())
                store.setDownloadedManifest(Manifest())
                store.setManifestDiff(BundleDiff2(null, null))
                // This reads the stored manifest info before reset runs.
                ReactPush.updateTrackManager.startUpdate(
                    config.trackId,
                    store.currentInfo?.rnVersion,
                    store.currentInfo?.snapshotId,
                    metaData.rnVersion,
                    metaData.snapshotId,
                    releaseVersion = trackingVersion
                )
                store.reset()

                val mainManifest = response.payload.manifest
                store.setDownloadedManifest(mainManifest)
                store.setManifestDiff(BundleDiff2(store.currentInfo, metaData))

                ReactPush.logger.info("New manifest version found (${metaData.rnVersion} ${metaData.snapshotId}), update is required")
                val current = resolveUpdateManifest(currentBundleList)
                downloadBundles(
                    currentBundleList,
                    current.first,
                    mainManifest,
                    syncListener,
                    patchingEnable
                )
            } else {
                ReactPush.logger.info("snapshotId equals, manifest info diff $bundleDiffer")

                // The matching-snapshot path continues an earlier update against the manifest
                // already stored as downloaded.
                val currentManifest = resolveUpdateManifest(currentBundleList).first

                val latestManifest = store.getDownloadedManifest()
                // An empty downloaded manifest means nothing is left to fetch, so the sync
                // completes with false.
                if (latestManifest == null || latestManifest.isEmpty()) {
                    ReactPush.logger.info("No outstanding manifests to update")
                    syncListener.onComplete(false)
                    return
                }

                // Unlike the new-snapshot path, this reports versions from the stored diff and
                // includes store.resumeCount.
                ReactPush.updateTrackManager.startUpdate(
                    config.trackId,
                    bundleDiffer.oldInfo?.rnVersion,
                    bundleDiffer.oldInfo?.snapshotId,
                    bundleDiffer.newInfo?.rnVersion,
                    bundleDiffer.newInfo?.snapshotId,
                    store.resumeCount,
                    trackingVersion
                )

                downloadBundles(
                    currentBundleList,
                    currentManifest,
                    latestManifest,
                    syncListener,
                    patchingEnable
                )
            }
        }
    }

    /**
     * This is recomputed on every read by listing downloadFolder with
     * DiskBundleChecker.bundleFilter. A folder that cannot be listed gives an empty set.
     */
    val currentBundleList: HashSet<String>
        get() {
            val list = File(downloadFolder).list(DiskBundleChecker.bundleFilter)
            val currentBundleList = HashSet<String>()
            if (list != null) {
                // Each name is cut at ".bundle", so "home.bundle" becomes "home", and a name
                // without ".bundle" is kept whole.
                currentBundleList.addAll(list.map { it.substringBefore(".bundle") })
            }
            ReactPush.logger.info("current bundles $currentBundleList")
            return currentBundleList
        }
}
