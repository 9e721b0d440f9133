package com.ixtefen.reactpush.data

import androidx.core.util.Pair

/**
 * A changed file of a plugin, of type "strings" or "assets": its local side is null when it was
 * added, its remote side when it was deleted.
 */
class AssetDiff(val type: String, local: ReactAsset?, remote: ReactAsset?) {

    val asset: Pair<ReactAsset, ReactAsset> = Pair(local, remote)

    val isString get() = type == "strings"

    val isAsset get() = type == "assets"

    val isAssetNew get() = asset.first == null

    val isAssetDeleted get() = asset.second == null
}
