/* The asset path helpers of DREAssetUtil.kt in the form that takes the asset as an argument. */
package com.dalveren.leego.packagemanager.util

import com.dalveren.leego.adapter.packagermanager.model.DREAsset

fun getModuleFileName(asset: DREAsset): String = asset.getModuleFileName()

fun getDownloadParentPath(asset: DREAsset): String = asset.getDownloadParentPath()

fun getDownloadZipPath(asset: DREAsset): String = asset.getDownloadZipPath()

fun getModulePath(asset: DREAsset): String = asset.getModulePath()

fun getEmbeddedPath(asset: DREAsset): String = asset.getEmbeddedPath()

fun isAvailable(asset: DREAsset): Boolean = asset.isAvailable()

fun needDownload(asset: DREAsset): Boolean = asset.needDownload()
