/*
 * Applies asset differences to a plugin's strings and assets, and fails every download waiting on
 * an asset path. applyDiff chooses add, remove or in-place update from the diff kind. It saves the
 * local manifest whenever the shared counter is a multiple of 100, but never changes the counter
 * itself. notifyAssetError takes the callbacks for a path under the map's lock and calls their
 * onFailure after the lock is released.
 */
package com.ixtefen.reactpush.v5.sync

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.core.SyncListener
import com.ixtefen.reactpush.v2.update.UpdateListener
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.HttpDownloader
import okhttp3.Call
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * manifestDiff contains the differences between the local and the remote manifest
 */
class ManifestSyncer2(
    @JvmField val httpClient: OkHttpClient,
    @JvmField val mainFolder: File,
    @JvmField val downloadFolder: File,
    @JvmField val tempFolder: File,
    @JvmField val store: ManifestStore,
    @JvmField val local: Manifest,
    @JvmField val remote: Manifest,
    @JvmField val manifestDiff: ManifestDiff,
    @JvmField val syncListener: SyncListener,
    @JvmField val forceFullSync: Boolean,
    @JvmField val updateListener: UpdateListener?
) {

    /**
     * The lock is this syncer, so concurrent calls cannot modify plugin lists at the same time.
     * notifyAssetError locks the map instead.
     */
    @Synchronized
    fun applyDiff(
        diff: AssetDiff,
        plugin: Plugin?,
        remoteAsset: ReactAsset,
        localAsset: ReactAsset?,
        counter: AtomicInteger
    ) {
        // A null plugin turns every branch into a no-op, but the save check below still runs.
        if (diff.isAssetNew) {
            if (diff.isString) {
                plugin?.strings?.add(remoteAsset)
            } else if (diff.isAsset) {
                plugin?.assets?.add(remoteAsset)
            }
        } else if (diff.isAssetDeleted) {
            if (diff.isString) {
                // Removal depends on how the collection compares localAsset with its elements.
                plugin?.strings?.remove(localAsset)
            } else if (diff.isAsset) {
                plugin?.assets?.remove(localAsset)
            }
        } else {
            if (diff.isString) {
                // Modified entries are matched by path, and every match is updated from
                // remoteAsset. If localAsset is null, only elements with a null path match.
                plugin?.strings?.forEach { e ->
                    if (e.path == localAsset?.path) {
                        e.update(remoteAsset)
                    }
                }
            } else if (diff.isAsset) {
                plugin?.assets?.forEach { e ->
                    if (e.path == localAsset?.path) {
                        e.update(remoteAsset)
                    }
                }
            }
        }

        // persist the local manifest every 100 processed assets
        if (counter.get() % 100 == 0) {
            // Counter values 0, 100 and 200 trigger a save; 101 does not.
            ReactPush.logger.info("Update Manifest")
            store.setUpdatedManifest(local)
        }
    }

    /** Fails every download that waits on the asset path, once. */
    fun notifyAssetError(
        callbacksByAssetPath: HashMap<String, MutableList<HttpDownloader.DownloadCallback>>,
        assetPath: String,
        call: Call?,
        error: DownloadError
    ) {
        // Removing the entry hands the callbacks to a single caller; a repeat call for the same
        // path gets null and does nothing.
        val callbacks = synchronized(callbacksByAssetPath) { callbacksByAssetPath.remove(assetPath) }
        // The callbacks run outside the lock, so one that touches the map does not wait on it
        // here.
        callbacks?.forEach { it.onFailure(call, error) }
    }


}
