package com.ixtefen.reactpush.data

/** A bundle as an update sees it: its name, archive URL, hashes and files. */
class ReactBundle(
    val name: String,
    val url: String?,
    val strongHashing: String,
    val manifestStrongHashing: String?,
    val strings: List<ReactAsset>?,
    val assets: List<ReactAsset>?
)
