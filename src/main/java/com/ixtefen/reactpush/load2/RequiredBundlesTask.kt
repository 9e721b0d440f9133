package com.ixtefen.reactpush.load2

import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.core.LoadCallback
import kotlin.jvm.internal.Ref

/**
 * requiredBundles.element is read when the task runs, not when it is built, with forceReload
 * false, an empty page name and flags 0.
 */
class RequiredBundlesTask(private val loader: ReactBundleLoader2, private val listener: LoadCallback, private val requiredBundles: Ref.ObjectRef<List<String>>, private val bundleLoader: BundleLoader) : Runnable {
    override fun run() {
        loader.loadBundlesForPage(listener, false, requiredBundles.element, "", 0, bundleLoader, null)
    }
}
