package com.ixtefen.reactpush.load2

import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.core.LoadCallback
import kotlin.jvm.internal.Ref

class PageLoadTask(private val loader: ReactBundleLoader2, private val listener: LoadCallback, private val forceReload: Boolean, private val requiredBundles: Ref.ObjectRef<List<String>>, private val pageName: String, private val flags: Int, private val bundleLoader: BundleLoader?) : Runnable {
    override fun run(){
        // bundleLoader must be set by the time the task runs. requiredBundles is read at run time.
        loader.loadBundlesForPage(listener, forceReload, requiredBundles.element, pageName, flags, bundleLoader!!, null)
    }
}
