/*
 * Extends BundleUnpacker with what the image zip download needs. ImageZipTask reads the context,
 * root path and resident raw resource id from it. It also carries an in-progress flag and a method
 * that persists whether the image zip still needs downloading; ImageZipListener and ImageZipTask's
 * error path use both to end a download.
 */
package com.ixtefen.reactpush.v4.unpack

import android.content.Context
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v2.unpack.BundleUnpacker
import com.ixtefen.reactpush.v3.data.ManifestConfig

internal class ImageUnpacker(
    val context: Context,
    internal val manifestConfig: ManifestConfig,
    internal val manifestStore: ManifestStore,
    version: Int,
    val rootPath: String?,
    extractFromRawId: Int,
    manifestRawId: Int,
    infoRawId: Int,
    val residentRawId: Int
) : BundleUnpacker(
    manifestConfig,
    manifestStore,
    extractFromRawId,
    rootPath,
    version,
    manifestRawId,
    infoRawId
) {
    /**
     * Cleared by ImageZipListener on either outcome and by ImageZipTask when it throws.
     */
    @JvmField
    var imageZipDownloading = false

    fun updateImageZipState(needImageZipDownload: Boolean) {
        // The read, modify and save happen under the shared write lock, so another holder of that
        // lock cannot save state in between.
        synchronized(BundleState.writeLock) {
            val bundleState = manifestStore.getState()
            bundleState.setNeedImageZipDownload(needImageZipDownload)
            manifestStore.saveState(bundleState)
        }
    }
}
