package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/** A plugin's own manifest: the hash of its bundle file and its assets. */
class PluginManifest(
    @SerializedName("bundle_hash") val bundleStrongHashing: String?,
    @SerializedName("strings") val strings: List<ReactAsset>?,
    @SerializedName("assets") val assets: List<ReactAsset>?
)
