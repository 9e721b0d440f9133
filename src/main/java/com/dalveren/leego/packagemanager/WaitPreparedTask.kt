/*
 * Decides, in priority order, how an asset waiting to be prepared is made ready. An embedded asset
 * that needs download is unzipped from the bundle, and any other asset that needs download is
 * fetched once. An asset that needs no download is processed straight from local files.
 */
package com.dalveren.leego.packagemanager

import android.app.Application
import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.util.needDownload

class WaitPreparedTask(private val asset: DREAsset, private val context: Application) : () -> Unit {
    override fun invoke() {
        when {
            asset.isEmbedded && asset.needDownload() -> {
                DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.logInfo(
                    "DREAssetManager processWaitPrepared download isEmbedded " +
                        "${asset.assetInfo} ",
                    null
                )
                // 解压内置 bundle
                if (DREAssetManager.isDownloading(asset)) return
                DREAssetManager.downloadingAssetList.add(asset)
                DREAssetManager.doUnzipEmbeddedAsset(context, asset)
            }
            asset.needDownload() -> {
                // The contains check stops a repeated task from starting a second download for an
                // asset that is already in flight.
                if (!DREAssetManager.downloadingAssetList.contains(asset)) {
                    DREAssetManager.downloadingAssetList.add(asset)
                    DREAssetManager.listeners.toList().forEach { listener ->
                        listener.onAssetUpdateStart(asset)
                    }
                    // A patch is fetched only when the patch manager accepts the asset and a patch
                    // URL exists; otherwise the full asset is downloaded.
                    if (DREPatchManager.canPatch(asset) && asset.downloadPatchUrl.isNotEmpty()) {
                        DREPatchManager.downloadPatch(DREAssetManager.assetDownloader, asset)
                    } else {
                        DREAssetManager.downloadAsset(asset)
                    }
                }
            }
            else -> {
                DREAssetManager.processPreparedLocalAssets(asset)
            }
        }
    }
}
