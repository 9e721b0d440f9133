package com.ixtefen.reactpush.data

/** A changed asset of a plugin: the local side is null when added, the remote side when deleted. */
class AssetDiff(val plugin: String, val local: ReactAsset?, val remote: ReactAsset?)
