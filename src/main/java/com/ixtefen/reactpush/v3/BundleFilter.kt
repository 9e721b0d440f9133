package com.ixtefen.reactpush.v3

/**
 * Which published manifests this app takes: those of no greyscale release or of one that the
 * device is in, and those that support the app's version.
 */
class BundleFilter(private val appVersion: Int, private val greyscaleIds: Set<String>) {

    fun isGreyscale(greyscaleId: String?) = greyscaleId.isNullOrEmpty() || greyscaleId in greyscaleIds

    fun isSupported(minAppVersion: Int) = appVersion >= minAppVersion
}
