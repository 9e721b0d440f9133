package com.ixtefen.reactpush.data

/** How two manifests differ: each changed bundle, and where the new manifest's assets are. */
class ManifestDiff private constructor(val bundleDiffList: List<BundleDiff>, private val assetBaseURL: String?) {

    val isEmpty get() = bundleDiffList.isEmpty()

    fun getAssetBaseURL() = assetBaseURL

    class Builder {
        private var bundleDiffList: List<BundleDiff> = emptyList()
        private var assetBaseURL: String? = null

        fun bundleDiffList(diffs: List<BundleDiff>) = apply { bundleDiffList = diffs }

        fun assetBaseURL(url: String?) = apply { assetBaseURL = url }

        fun build() = ManifestDiff(bundleDiffList, assetBaseURL)
    }
}
