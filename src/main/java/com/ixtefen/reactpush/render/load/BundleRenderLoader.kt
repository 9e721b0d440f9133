/*
 * Adds loadAndRender to the render loader. It narrows the requested bundles through two filters
 * and starts load tracking for them. It then ends in one of three ways: a failure when the bundle
 * verifier is not ready, an immediate success when every bundle can already be loaded, or a
 * RenderTask on a background thread for the rest.
 */
package com.ixtefen.reactpush.render.load

import android.content.Context
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.base.download.PluginDownloader
import com.ixtefen.reactpush.core.BundleVerifier
import com.ixtefen.reactpush.core.CleanUpManager
import com.ixtefen.reactpush.core.ContextGuard
import com.ixtefen.reactpush.util.BackgroundExecutor
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.MigrateManager
import com.ixtefen.reactpush.load.ReactBundleLoader
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.v6.load.BundleLoader as RenderLoader

open class BundleRenderLoader(
    store: ManifestStore,
    verifier: BundleVerifier,
    reactBundleLoader: ReactBundleLoader,
    contextGuard: ContextGuard,
    pluginDownloader: PluginDownloader,
    context: Context,
    defaultBundleName: String,
    manifestConfig: ManifestConfig?,
    cleanUpManager: CleanUpManager?,
    migrateManager: MigrateManager?,
    isReloadActivityOnBundleFileChanged: Boolean,
    automaticallyFallbackToPrepackOnError: Boolean,
    skipUpdate: Boolean,
) : RenderLoader(
    store,
    verifier,
    reactBundleLoader,
    contextGuard,
    pluginDownloader,
    context,
    defaultBundleName,
    manifestConfig,
    cleanUpManager,
    migrateManager,
    isReloadActivityOnBundleFileChanged,
    automaticallyFallbackToPrepackOnError,
    skipUpdate,
) {

    open fun loadAndRender(callback: LoadCallback, bundles: List<String>) {
        // The global bundleListFilter runs first, then the loader's own filterBundles. With
        // DependentBundleLoader this adds each plugin's dependents ahead of it.
        val updatedBundles = ReactPush.bundleListFilter.filter(bundles, bundleLoader)
        val bundleList = bundleLoader.filterBundles(updatedBundles)

        val t = LoadTrackVersion.value
        ReactPush.loadTrackManager.startRecords("", 2, t, bundleList)
        
        // When verification is not ready, tracking is closed with code -10 and the callback fails
        // without any load being attempted.
        if (!bundleVerifier.isReady) {
            ReactPush.loadTrackManager.finishBundles(-10, "session not verified", bundleList)
            onLoadFailed(callback, DownloadError(-10, "session not verified"))
            return
        }
        
        // When everything is already loaded, success is reported on the calling thread from
        // manifestStore.state, with no background work.
        if (bundleLoader.canLoad(bundleList)) {
            ReactPush.loadTrackManager.finishBundles(0, "Ready to render", bundleList)
            notifyLoadSuccess(manifestStore.state, callback)
        } else {
            // Otherwise the filtered list, not the original bundles, is handed to RenderTask.
            BackgroundExecutor.execute(RenderTask(this, callback, bundleList))
        }
    }
}
