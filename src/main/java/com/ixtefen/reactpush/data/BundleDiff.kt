package com.ixtefen.reactpush.data

import androidx.core.util.Pair

/**
 * How a bundle changed: its old and new sides (one null when it was added or removed), whether its
 * manifest and its JavaScript changed, and its changed assets.
 */
class BundleDiff private constructor(
    val bundle: Pair<ReactBundle, ReactBundle>,
    private val manifestChanged: Boolean,
    private val jsChanged: Boolean,
    val assetList: List<AssetDiff>
) {

    fun hasManifestChanged() = manifestChanged

    fun hasJSChanged() = jsChanged

    val isBundleNew get() = bundle.first == null

    val isBundleDeleted get() = bundle.second == null

    class Builder {
        private var bundle: Pair<ReactBundle, ReactBundle> = Pair(null, null)
        private var manifestChanged = false
        private var jsChanged = false
        private var assetList: List<AssetDiff> = emptyList()

        fun bundle(bundle: Pair<ReactBundle, ReactBundle>) = apply { this.bundle = bundle }

        fun hasManifestChanged(changed: Boolean) = apply { manifestChanged = changed }

        fun hasJSChanged(changed: Boolean) = apply { jsChanged = changed }

        fun assetList(assets: List<AssetDiff>) = apply { assetList = assets }

        fun build() = BundleDiff(bundle, manifestChanged, jsChanged, assetList)
    }
}
