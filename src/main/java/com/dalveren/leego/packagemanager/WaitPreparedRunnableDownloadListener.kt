/*
 * Relays download results to DREAssetManager by posting them to assetConfigHandler, so success and
 * failure handling run on that handler's thread. Tracking is recorded immediately on the
 * downloader's callback thread either way.
 */
package com.dalveren.leego.packagemanager

import android.text.TextUtils
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownload
import com.dalveren.leego.adapter.tracker.trackDownloadSuccess

class WaitPreparedRunnableDownloadListener(private val asset: DREAsset) :
    IDREAssetDownloader.OnDownloadListener {

    override fun onDownloadSuccess(path: String) {
        // Read once into a local so the null check and the post use the same handler; a null
        // handler drops the result.
        val runnableHandler = DREAssetManager.assetConfigHandler
        if (runnableHandler != null) {
            runnableHandler.post { DREAssetManager.doDownloadSuccess(asset) }
        }
        trackDownloadSuccess(asset, 0)
    }

    override fun onDownloading(progress: Int) {}
    override fun onDownloadFailed(errorCode: Int, message: String) {
        // For example, errorCode 3 with message "timeout" gives "timeout"; with an empty message
        // it gives "onDownloadFailed errorCode 3, ".
        var error = "onDownloadFailed errorCode $errorCode, $message"
        if (!TextUtils.isEmpty(message)) {
            error = message
        }
        val runnableHandler = DREAssetManager.assetConfigHandler
        if (runnableHandler != null) {
            runnableHandler.post {
                DREAssetManager.doDownloadFailed(
                    asset,
                    errorCode,
                    error
                )
            }
        }
        trackDownload(errorCode, asset = asset)
    }

}
