/*
 * Defers a page load: when run, it passes its stored callback, reload flag, required bundles, page
 * name, flags and bundle loader to ReactBundleLoader2.realStartLoadBundle, with null as the last
 * argument.
 */
package com.ixtefen.reactpush.load2

import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.core.LoadCallback

class PageLoadTask(private val loader: ReactBundleLoader2, private val listener: LoadCallback, private val forceReload: Boolean, private val requiredBundles: List<String>, private val pageName: String, private val flags: Int, private val bundleLoader: BundleLoader?) : Runnable {
    override fun run(){
        // bundleLoader must be set by the time the task runs.
        loader.realStartLoadBundle(listener, forceReload, requiredBundles, pageName, flags, bundleLoader!!, null)
    }
}
