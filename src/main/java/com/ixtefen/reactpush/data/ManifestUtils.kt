package com.ixtefen.reactpush.data

object ManifestUtils {

    /** The assets by their path; none for a null list. */
    @JvmStatic
    fun createAssetMap(assets: List<ReactAsset>?): MutableMap<String, ReactAsset> {
        val map = LinkedHashMap<String, ReactAsset>()
        assets?.forEach { map[it.path] = it }
        return map
    }
}
