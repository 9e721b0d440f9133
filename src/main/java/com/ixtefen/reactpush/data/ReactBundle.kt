package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/** A bundle: its name, archive URL, hashes and files. */
class ReactBundle(
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String?,
    @SerializedName("hash") val strongHashing: String,
    @SerializedName("manifest_hash") val manifestStrongHashing: String?,
    @SerializedName("strings") val strings: List<ReactAsset>?,
    @SerializedName("assets") val assets: List<ReactAsset>?
)
