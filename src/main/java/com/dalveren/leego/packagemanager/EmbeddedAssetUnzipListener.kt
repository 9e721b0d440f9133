/*
 * Finishes an embedded asset after it has been unzipped. It runs a chain of checks (rollback,
 * config parse, item-card parse, availability flag) and stops at the first that fails; otherwise
 * it registers the asset as prepared and notifies listeners. Unlike the download listeners, it
 * calls DREAssetManager directly on the callback's thread rather than posting to
 * assetConfigHandler.
 */
package com.dalveren.leego.packagemanager

import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.util.DREManifestUtil
import com.dalveren.leego.packagemanager.util.setAvailable

class EmbeddedAssetUnzipListener(private val asset: DREAsset) : IDREAssetDownloader.OnDownloadListener {

    override fun onDownloadSuccess(path: String) {
        // Removing the asset first takes it off the in-progress list on every success path,
        // including rollback and parse failures.
        DREAssetManager.downloadingAssetList.remove(asset)
        if (DREAssetManager.isRollback(asset.moduleName, asset.versionCode)) {
            DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_")
                ?.logInfo("DREAssetManager shouldRollback asset ${asset.assetInfo}", null)
            // toList copies the listeners, so a listener that unregisters during its callback
            // cannot disturb the iteration.
            DREAssetManager.listeners.toList().forEach {
                it.onAssetUpdateFailed(
                    asset,
                    5,
                    "EmbeddedAsset is rollback"
                )
            }
            return
        }
        // A parse failure also drops any prepared entry for the asset before the failure is
        // reported.
        if (!DREManifestUtil.parseConfig(asset)) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                4,
                "EmbeddedAsset ImageManifestUtil.parseConfig failed"
            )
            return
        }
        if (!DREManifestUtil.parseItemCard(asset, DREAdapter.getItemCardAssetParser("_HUMMER_SDK_NAMESPACE_DEFAULT_"))) {
            DREAssetManager.removePreparedDREAssets(asset)
            DREAssetManager.doDownloadFailed(
                asset,
                6,
                "EmbeddedAsset DREManifestUtil.parseItemCard failed"
            )
            return
        }
        // The flag is set only after both parses succeed, and the asset is published as prepared
        // only once the flag is set.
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
        DREAssetManager.listeners.toList().forEach { listener ->
            listener.onAssetUpdateSuccess(asset)
        }
    }

    override fun onDownloading(progress: Int) {}

    /**
     * The unzip error code and message are discarded, so this failure is always reported with the
     * same fixed code and text.
     */
    override fun onDownloadFailed(errorCode: Int, message: String) {
        DREAssetManager.doDownloadFailed(
            asset,
            4,
            "EmbeddedAsset unzip failed"
        )
    }
}
