/*
 * Bridges a download's outcome to DREAssetManager without breadcrumb logging: the result is posted
 * to the config handler, and tracking records the elapsed uptime.
 */
package com.dalveren.leego.packagemanager

import android.os.SystemClock
import android.text.TextUtils
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownload
import com.dalveren.leego.adapter.tracker.trackDownloadSuccess

class DownloadAssetListener(private val startDownload: Long, private val asset: DREAsset) :
    IDREAssetDownloader.OnDownloadListener {

    override fun onDownloadSuccess(path: String) {
        val costTime = SystemClock.uptimeMillis() - startDownload
        // Nothing is posted when assetConfigHandler is null, but tracking still runs.
        DREAssetManager.assetConfigHandler?.post {
            DREAssetManager.doDownloadSuccess(asset)
        }
        trackDownloadSuccess(asset, costTime)
    }

    override fun onDownloadFailed(errorCode: Int, message: String) {
        // If message is empty, for example errorCode 7 with "", msg becomes "onDownloadFailed
        // errorCode 7, "; otherwise msg is message itself.
        var msg = "onDownloadFailed errorCode $errorCode, $message"
        if (!TextUtils.isEmpty(message)) {
            msg = message
        }
        DREAssetManager.assetConfigHandler?.post {
            DREAssetManager.doDownloadFailed(asset, errorCode, msg)
        }
        trackDownload(errorCode, message, asset)
    }

    override fun onDownloading(progress: Int) {}
}
