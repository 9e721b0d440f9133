package com.ixtefen.reactpush.render.load

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.BackgroundExecutor
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.legacy.load.RenderLoader

open class BundleRenderLoader protected constructor() : RenderLoader(
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    false,
    false,
    false,
) {

    override fun loadAndRender(callback: LoadCallback, bundles: List<String>) {
        // The global filter runs first, then the loader's own filter, which may add dependents.
        val updatedBundles = ReactPush.bundleListFilter.filter(bundles, loader)
        val bundleList = loader.filterBundles(updatedBundles)

        val t = LoadTrackVersion.value
        ReactPush.loadTrackManager.startRecords("", 2, t, bundleList)
        
        // Verification is checked after startRecords so that a failure is recorded against the
        // same bundle list, with -10 as its code.
        if (!bundleVerifier.isVerified()) {
            ReactPush.loadTrackManager.failRecord(bundleList, -10)
            fail(callback, DownloadError(-10, "session not verified"))
            return
        }
        
        // Bundles that can already be loaded report ready at once; otherwise a RenderTask does the
        // work on the background executor.
        if (loader.canLoad(bundleList)) {
            ReactPush.loadTrackManager.finishBundles(0, "Ready to render", bundleList)
            notifyReady(callback)
        } else {
            BackgroundExecutor.execute(RenderTask(this, callback, bundleList))
        }
    }
}
