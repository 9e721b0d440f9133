package com.dalveren.leego.packagemanager.util

import com.dalveren.leego.DREConfigManager
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import org.json.JSONObject
import java.io.File

/** Reads what an unpacked module declares about itself before the module is used. */
object DREManifestUtil {

    private const val CONFIG_JSON = "config.json"

    /**
     * Takes the image manifest ("imgManifest": image name to its attributes) and the templates'
     * MD5s ("templateMD5") from the module's config.json into the asset. A module without a
     * config.json declares nothing; one whose config.json is no JSON object fails.
     */
    @JvmStatic
    fun parseConfig(asset: DREAsset): Boolean {
        val file = File(asset.getModulePath(), CONFIG_JSON)
        if (!file.isFile) {
            return true
        }
        return try {
            val config = JSONObject(file.readText())
            config.optJSONObject("imgManifest")?.let { images ->
                asset.imgManifest = images.keys().asSequence().associateWith { name ->
                    images.optJSONObject(name)?.let { attrs ->
                        attrs.keys().asSequence().associateWith { attrs.get(it) }
                    } ?: emptyMap()
                }
            }
            config.optJSONObject("templateMD5")?.let { md5s ->
                asset.templateMD5 = md5s.keys().asSequence().associateWith { md5s.optString(it) }
            }
            true
        } catch (e: Exception) {
            DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.onException(e)
            false
        }
    }

    /** A module that uses item cards has them read by the parser, when the app gives one. */
    @JvmStatic
    fun parseItemCard(asset: DREAsset, parser: ((DREAsset) -> Boolean)?): Boolean =
        !asset.useItemCard || parser == null || parser(asset)
}
