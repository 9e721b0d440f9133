package com.dalveren.leego.packagemanager

import com.dalveren.leego.adapter.packagermanager.model.DREAsset

/** Hears how the package manager makes each asset ready: started, processed, ready or failed. */
interface AssetUpdateListener {

    fun onAssetUpdateStart(asset: DREAsset) {}

    fun onAssetProcessStart(asset: DREAsset) {}

    fun onAssetUpdateSuccess(asset: DREAsset) {
        onAssetUpdateSuccess(asset, UpdateSuccessParam())
    }

    fun onAssetUpdateSuccess(asset: DREAsset, param: UpdateSuccessParam) {}

    fun onAssetUpdateFailed(asset: DREAsset, code: Int, message: String) {}

    /** localUnzipReady: the asset was ready from files already on disk. */
    class UpdateSuccessParam {
        @JvmField
        var localUnzipReady = false
    }
}
