package com.dalveren.leego.packagemanager

import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.packagemanager.util.getModulePath
import com.dalveren.leego.packagemanager.util.isAvailable
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The modules ready on disk: each prepared asset is recorded in its module folder, and the highest
 * ready version of each module can be read back, as the base that a patch starts from.
 */
object DRELocalAssets {

    private const val ASSET_JSON = "asset.json"

    @JvmField
    val localModuleAssets = ConcurrentHashMap<String, DREAsset>()

    @JvmStatic
    fun save(asset: DREAsset) {
        try {
            File(asset.getModulePath(), ASSET_JSON).writeText(DREAssetManager.gson.toJson(asset))
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
        }
    }

    @JvmStatic
    fun loadLocalHighestAvailableAssets() {
        File(DREAssetsConstants.bundleUnzipPath()).listFiles()?.forEach { module ->
            module.listFiles()
                ?.mapNotNull { folder -> read(File(folder, ASSET_JSON)) }
                ?.filter { it.isAvailable() }
                ?.maxByOrNull { versionKey(it.version) }
                ?.let { localModuleAssets[it.moduleName] = it }
        }
    }

    private fun read(file: File): DREAsset? = try {
        if (file.isFile) DREAssetManager.gson.fromJson(file.readText(), DREAsset::class.java) else null
    } catch (e: Exception) {
        null
    }

    /** Versions compare part by part: "1.10.0" gives "000010001000000", above "1.9.3". */
    private fun versionKey(version: String): String {
        val pad = PadVersionPart(5)
        return version.split('.').map { it.trim().toIntOrNull() ?: 0 }.joinToString("") { pad.invoke(it) }
    }
}
