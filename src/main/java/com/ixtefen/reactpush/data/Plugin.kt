package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/**
 * A plugin (bundle) of a manifest. Its bundle hash and assets come with the manifest or, when the
 * manifest leaves them out, from the plugin's own manifest at manifestUrl.
 */
class Plugin @JvmOverloads constructor(
    @SerializedName("plugin") val plugin: String,
    @SerializedName("priority") var priority: Int = 1,
    @SerializedName("fallback") var fallback: Boolean = false,
    @SerializedName("url") var url: String? = null,
    @SerializedName("manifest_url") var manifestUrl: String? = null,
    @SerializedName("manifest_md5") var manifestMd5: String? = null,
    @SerializedName("bundle_hash") var bundleStrongHashing: String? = null,
    @SerializedName("strings") var strings: MutableList<ReactAsset>? = null,
    @SerializedName("assets") var assets: MutableList<ReactAsset>? = null,
    @SerializedName("zip_url") var zipUrl: String? = null,
    @SerializedName("zip_hash") var zipStrongHashing: String? = null,
    /** The plugins that this one needs loaded before it. */
    @SerializedName("dependent") var dependent: List<String>? = null
) {

    fun toNewReactBundle() = ReactBundle(plugin, url, bundleStrongHashing ?: "", manifestMd5, strings, assets)

    @Synchronized
    fun updateWithPluginManifest(manifest: PluginManifest) {
        bundleStrongHashing = manifest.bundleStrongHashing
        strings = manifest.strings?.toMutableList()
        assets = manifest.assets?.toMutableList()
    }

    /** Takes the other plugin's bundle (its hashes, manifest and place) and keeps its own files. */
    fun updateBundle(other: Plugin) {
        priority = other.priority
        fallback = other.fallback
        url = other.url
        manifestUrl = other.manifestUrl
        manifestMd5 = other.manifestMd5
        bundleStrongHashing = other.bundleStrongHashing
        zipUrl = other.zipUrl
        zipStrongHashing = other.zipStrongHashing
        dependent = other.dependent
    }

    /** A copy that shares no list or file with this plugin. */
    fun createBundleCopy() = Plugin(plugin, priority, fallback, url, manifestUrl, manifestMd5, bundleStrongHashing,
        strings?.mapTo(ArrayList()) { ReactAsset(it.path, it.strongHashing) },
        assets?.mapTo(ArrayList()) { ReactAsset(it.path, it.strongHashing) }, zipUrl, zipStrongHashing, dependent)

    override fun toString() = "Plugin($plugin, bundle $bundleStrongHashing, manifest $manifestMd5)"
}
