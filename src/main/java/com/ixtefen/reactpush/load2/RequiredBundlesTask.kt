package com.ixtefen.reactpush.load2

import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.core.LoadCallback

/**
 * Loads the required bundles when the task runs, with forceReload false, an empty page name and
 * flags 0.
 */
class RequiredBundlesTask(private val loader: ReactBundleLoader2, private val listener: LoadCallback, private val requiredBundles: List<String>, private val bundleLoader: BundleLoader) : Runnable {
    override fun run() {
        loader.realStartLoadBundle(listener, false, requiredBundles, "", 0, bundleLoader, null)
    }
}
