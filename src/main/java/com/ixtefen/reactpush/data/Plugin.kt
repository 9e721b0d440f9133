package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/**
 * A plugin (bundle) of a manifest. Its bundle hash and assets come with the manifest or, when the
 * manifest leaves them out, from the plugin's own manifest at manifestUrl.
 */
class Plugin(
    @SerializedName("plugin") val plugin: String,
    @SerializedName("priority") val priority: Int = 1,
    @SerializedName("fallback") val fallback: Boolean = false,
    @SerializedName("manifest_url") val manifestUrl: String? = null,
    @SerializedName("manifest_md5") val manifestMd5: String? = null,
    @SerializedName("bundle_hash") var bundleStrongHashing: String? = null,
    @SerializedName("strings") var strings: List<ReactAsset>? = null,
    @SerializedName("assets") var assets: List<ReactAsset>? = null
) {

    fun toNewReactBundle() = ReactBundle(plugin, bundleStrongHashing, manifestMd5)

    @Synchronized
    fun updateWithPluginManifest(manifest: PluginManifest) {
        bundleStrongHashing = manifest.bundleStrongHashing
        strings = manifest.strings
        assets = manifest.assets
    }

    override fun toString() = "Plugin($plugin, bundle $bundleStrongHashing, manifest $manifestMd5)"
}
