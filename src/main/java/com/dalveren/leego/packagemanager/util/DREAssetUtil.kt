/*
 * Where an asset's package, patch and unpacked module lie, and whether the module is ready: a
 * module folder is ready once its package was unpacked whole, which the marker file records.
 */
package com.dalveren.leego.packagemanager.util

import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.DREAssetsConstants
import java.io.File

/** For example, module "cart" at version "1.2.0" gives "cart_1.2.0". */
fun DREAsset.getModuleFileName(): String = "${moduleName}_$version"

fun DREAsset.getDownloadParentPath(): String =
    DREAssetsConstants.downloadPath() + File.separator + moduleName

fun DREAsset.getDownloadZipPath(): String = getDownloadParentPath() + File.separator + getModuleFileName() + ".zip"

fun DREAsset.getDownloadPatchZipPath(): String =
    getDownloadParentPath() + File.separator + getModuleFileName() + ".patch.7z"

fun DREAsset.getModulePath(): String =
    DREAssetsConstants.bundleUnzipPath() + File.separator + moduleName + File.separator + getModuleFileName()

fun DREAsset.getEmbeddedPath(): String = DREAssetsConstants.EMBEDDED_ASSETS_PATH + "/" + moduleName + ".zip"

fun DREAsset.get7zEmbeddedPath(): String = DREAssetsConstants.EMBEDDED_ASSETS_PATH + "/" + moduleName + ".7z"

/** The module's entry script: its requirePath inside the module folder, or main.js. */
fun DREAsset.getJsFilePath(): String =
    getModulePath() + File.separator + requirePath.ifEmpty { "main.js" }

fun DREAsset.isAvailable(): Boolean = File(getModulePath(), DREAssetsConstants.UNZIP_SUCCESS_LOCK).isFile

/** Writes or removes the marker; false when that fails. */
fun DREAsset.setAvailable(available: Boolean): Boolean {
    val lock = File(getModulePath(), DREAssetsConstants.UNZIP_SUCCESS_LOCK)
    return try {
        if (available) lock.isFile || lock.createNewFile() else !lock.exists() || lock.delete()
    } catch (e: Exception) {
        false
    }
}

fun DREAsset.needDownload(): Boolean = !isAvailable()
