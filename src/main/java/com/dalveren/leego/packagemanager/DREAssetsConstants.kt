package com.dalveren.leego.packagemanager

import java.io.File

/** Where the asset packages live on disk, below the app's files folder. */
object DREAssetsConstants {

    /** The marker file in a module folder that says its package was unpacked whole. */
    const val UNZIP_SUCCESS_LOCK = "unzip_success.lock"

    /** The folder of the embedded packages in the app's assets. */
    const val EMBEDDED_ASSETS_PATH = "dre"

    @JvmStatic
    fun downloadPath(): String = File(DREAssetManager.context?.filesDir, "dre/download").path

    @JvmStatic
    fun bundleUnzipPath(): String = File(DREAssetManager.context?.filesDir, "dre/bundle").path
}
