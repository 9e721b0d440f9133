package com.ixtefen.reactpush.core

import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest

/** Tells whether the bundles on disk can be loaded: they can once verify has passed. */
interface BundleVerifier {
    var isReady: Boolean

    fun hasBundle(name: String): Boolean

    /** Asks the next verify to check the bundles' hashes. */
    fun setNeedsVerify(value: Boolean?)

    fun verify(manifest: Manifest, state: BundleState): Boolean
}
