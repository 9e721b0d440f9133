/*
 * Handles the result of unpacking an embedded asset. On success it runs the asset through a fixed
 * chain of checks: rollback, config parse, item-card parse, then marking it available. It stops at
 * the first check that fails and reports through DREAssetManager. If all pass, the asset is
 * registered as prepared and each listener is told of the update, iterating over a toList() copy
 * so listeners that change the list during a callback do not disturb the loop.
 */
package com.dalveren.leego.packagemanager

import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.util.DREManifestUtil
import com.dalveren.leego.packagemanager.util.setAvailable

class DoUnzipEmbeddedAssetDownloadListener(private val asset: DREAsset) :
    IDREAssetDownloader.OnDownloadListener {

    override fun onDownloadSuccess(path: String) {
        // Removed first, so the asset leaves downloadingAssetList on every outcome of this method,
        // including each early return below.
        DREAssetManager.downloadingAssetList.remove(asset)
        if (DREAssetManager.isRollback(asset.moduleName, asset.versionCode)) {
            DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.logInfo("DREAssetManager shouldRollback asset ${asset.assetInfo}", null)
            // A rolled-back asset notifies listeners directly with code 5 rather than going
            // through doDownloadFailed, and its prepared entry is left untouched.
            DREAssetManager.listeners.toList().forEach {
                it.onAssetUpdateFailed(
                    asset,
                    5,
                    "EmbeddedAsset is rollback"
                )
            }
            return
        }

        if (!DREManifestUtil.parseConfig(asset)) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                4,
                "EmbeddedAsset ImageManifestUtil.parseConfig failed"
            )
            return
        }

        val itemCardParser = DREAdapter.getItemCardAssetParser("_HUMMER_SDK_NAMESPACE_DEFAULT_")
        if (!DREManifestUtil.parseItemCard(asset, itemCardParser)) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                6,
                "EmbeddedAsset DREManifestUtil.parseItemCard failed"
            )
            return
        }

        // Unlike the two parse failures, a failed setAvailable reports code 4 without removing the
        // prepared entry.
        if (!asset.setAvailable(true)) {
            DREAssetManager.doDownloadFailed(
                asset,
                4,
                "EmbeddedAsset setAvailable failed"
            )
            return
        }
        DREAssetManager.getBundleAssetPattern(asset)
        DREAssetManager.putPreparedDREAssets(asset)
        DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
            ?.logInfo("DREAssetManager putPreparedDREAssets  doUnzipEmbeddedAsset  ${asset.assetInfo} ", null)
        DREAssetManager.listeners.toList().forEach {
            it.onAssetUpdateSuccess(asset)
        }
    }

    override fun onDownloading(progress: Int) {
    }

    /**
     * The downloader's errorCode and message are not forwarded; every unzip failure reports code 4
     * with a fixed text.
     */
    override fun onDownloadFailed(errorCode: Int, message: String) {
        DREAssetManager.doDownloadFailed(
            asset,
            4,
            "EmbeddedAsset unzip failed"
        )
    }
}
