/*
 * Reports the outcome of an asset download: success or failure is handed to DREAssetManager on its
 * config handler thread, while logging and tracking run at once on the thread that delivers the
 * callback. Progress updates are ignored.
 */
package com.dalveren.leego.packagemanager

import android.os.SystemClock
import android.text.TextUtils
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownload
import com.dalveren.leego.adapter.tracker.trackDownloadSuccess

class CallbackAssetDownloadListener(private val dreAsset: DREAsset, private val startDownload: Long) :
    IDREAssetDownloader.OnDownloadListener {

    override fun onDownloadSuccess(path: String) {
        DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.logInfo("DREAssetManager onDownloadSuccess ${dreAsset.assetInfo}", null)
        // startDownload must come from SystemClock.uptimeMillis; for example, a start of 1000 and
        // a success at 3500 give a cost of 2500 ms.
        val costTime = SystemClock.uptimeMillis() - startDownload
        DREAssetManager.assetConfigHandler?.post {
            DREAssetManager.doDownloadSuccess(dreAsset)
        }
        trackDownloadSuccess(dreAsset, costTime)
    }

    override fun onDownloadFailed(errorCode: Int, message: String) {
        var msg = "onDownloadFailed errorCode $errorCode, $message"
        // A non-empty message replaces the composed text, so the fallback text is used only when
        // message is empty.
        if (!TextUtils.isEmpty(message)) {
            msg = message
        }
        DREAssetManager.assetConfigHandler?.post {
            DREAssetManager.doDownloadFailed(dreAsset, errorCode, msg)
        }
        trackDownload(errorCode, msg, dreAsset)
    }

    override fun onDownloading(progress: Int) {}
}
