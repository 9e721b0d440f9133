/*
 * Picks one of three paths for an asset waiting to be prepared. If it is embedded and needs
 * downloading, it is unpacked. If it only needs downloading, it is downloaded. Otherwise it is
 * processed locally.
 */
package com.dalveren.leego.packagemanager

import android.app.Application
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.tracker.trackDownloadBegin
import com.dalveren.leego.dre.base.log.LogUtils
import com.dalveren.leego.packagemanager.util.getDownloadParentPath
import com.dalveren.leego.packagemanager.util.getModuleFileName
import com.dalveren.leego.packagemanager.util.needDownload
import kotlin.jvm.functions.Function0

/**
 * Takes the same three paths as WaitPreparedRunnableTask, but leaves assetCounter unchanged. An
 * asset whose download or unpack is already in progress is skipped, so no start is reported again.
 */
internal class WaitPreparedLambdaTask(private val asset: DREAsset, private val context: Application) :
    Function0<Unit> {
    override fun invoke() {
        // The embedded check must come first, because an embedded asset that needs download also
        // matches the branch below and would otherwise be fetched over the network instead of
        // unpacked.
        if (asset.isEmbedded && needDownload(
                asset
            )
        ) {
            DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.logInfo("DREAssetManager processWaitPrepared download isEmbedded " + asset.assetInfo + " ", null)
            if (DREAssetManager.isDownloading(asset)) return

            DREAssetManager.downloadingAssetList.add(asset)
            DREAssetManager.doUnzipEmbeddedAsset(context, asset)
        } else if (needDownload(asset)) {
            if (DREAssetManager.isDownloading(asset)) return
            // The in-progress check comes before this, so listeners hear of a start only for a
            // download begun here; the embedded path sends no start at all.
            val listeners = DREAssetManager.listeners.toList()
            listeners.forEach {
                it.onAssetUpdateStart(asset)
            }

            // 待下载资源
            DREAssetManager.downloadingAssetList.add(asset)
            trackDownloadBegin(asset)
            if (AssetDebugUtil.enable) {
                LogUtils.i(
                    "DREAssetManager",
                    "download asset " + asset.assetInfo
                )
            }
            val downloader = DREAssetManager.assetDownloader
            // The file is requested as getModuleFileName(asset) + ".zip" under
            // getDownloadParentPath(asset), and results come back through
            // WaitPreparedLambdaDownloadListener.
            downloader?.download(
                asset.downloadUrl,
                getDownloadParentPath(
                    asset
                ),
                getModuleFileName(
                    asset
                ) + ".zip",
                asset.downloadMd5,
                WaitPreparedLambdaDownloadListener(
                    asset
                )
            )

        } else {
            // Reached only when needDownload is false, whatever isEmbedded is.
            DREAssetManager.processPreparedLocalAssets(asset)
        }
    }
}
