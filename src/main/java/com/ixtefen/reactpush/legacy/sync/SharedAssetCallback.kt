/*
 * Acts as the single downloader callback when several assets share one target path. On success it
 * removes the path's callback list from the shared map under the map's lock, so that list is
 * delivered at most once, and passes the file to each callback in order. Failures are handed to
 * the syncer's notifyAssetError.
 */
package com.ixtefen.reactpush.legacy.sync

import com.ixtefen.reactpush.v5.sync.ManifestSyncer2
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.HttpDownloader
import okhttp3.Call
import java.io.File
import java.io.IOException

class SharedAssetCallback(
    private val syncContext: ManifestSyncer2,
    private val callbacksByAssetPath: HashMap<String, MutableList<HttpDownloader.DownloadCallback>>,
    private val assetPath: String
) : HttpDownloader.DownloadCallback {

    @Throws(IOException::class)
    override fun onDownloaded(localFile: File?) {
        val callbacks: List<HttpDownloader.DownloadCallback>? = synchronized(callbacksByAssetPath) {
            callbacksByAssetPath.remove(assetPath)
        }

        // A null list means nothing is registered for the path, and then no callback is called.
        if (callbacks != null) {
            for (cb in callbacks) {
                cb.onDownloaded(localFile)
            }
        }
    }

    override fun onFailure(call: Call?, error: DownloadError) {
        syncContext.notifyAssetError(callbacksByAssetPath, assetPath, call, error)
    }
}
