package com.ixtefen.reactpush.data

object ManifestUtils {

    /** The assets by their path; none for a null list. */
    @JvmStatic
    fun createAssetMap(assets: List<ReactAsset>?): MutableMap<String, ReactAsset> {
        val map = LinkedHashMap<String, ReactAsset>()
        assets?.forEach { map[it.path] = it }
        return map
    }

    /** The manifest's plugins by their name. */
    @JvmStatic
    fun createPluginMap(manifest: Manifest): MutableMap<String, Plugin> {
        val map = LinkedHashMap<String, Plugin>()
        manifest.plugins.forEach { map[it.plugin] = it }
        return map
    }
}
