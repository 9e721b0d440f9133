package com.ixtefen.reactpush.v3.data

/**
 * How a set of bundles is kept: the root folder of its files, the format of its packages, the
 * density scale of the device its images are for, and the name and tracking id that its manifests
 * go by.
 */
class ManifestConfig(
    @JvmField val bundleRoot: String,
    @JvmField val formatVersion: Int,
    @JvmField val deviceType: Float,
    @JvmField val name: String,
    @JvmField val trackId: Int
)
