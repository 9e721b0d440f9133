/* The DRE bundle that a page runs: where its JavaScript files are, its name, version and asset. */
package com.dalveren.leego.packagemanager.model

import com.dalveren.leego.adapter.packagermanager.model.DREAsset

class DREBundleInfo @JvmOverloads constructor(
    val jsRootPath: String,
    val bundleName: String = "",
    val versionCode: Int = 0,
    val dreAsset: DREAsset? = null
)
