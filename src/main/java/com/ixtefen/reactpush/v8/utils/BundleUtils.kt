package com.ixtefen.reactpush.v8.utils

import com.ixtefen.reactpush.data.Manifest

/** The React bundles' shared state: the manifest that the bundle loader loaded last, none before. */
object BundleUtils {
    @JvmField
    @Volatile
    var manifest: Manifest? = null
}
