/*
 * Loads the requested React bundles, downloading any that are missing first. loadBundles returns
 * at once if the loader can already serve every bundle; otherwise it gathers the missing ones,
 * starts a download and posts a PluginLoadRunnable to the UI thread. When the download succeeds,
 * the callback sets the loader's single readyListener slot, starts context creation, blocks until
 * ready and then clears the slot, all under a lock on this instance. Successful loads finish in
 * notifyLoadSuccess, which saves the state and then tells the listener.
 */
package com.ixtefen.reactpush.base.load

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.track.LoadStep
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.MainThreadRunner
import com.ixtefen.reactpush.core.BundleVerifier
import com.ixtefen.reactpush.core.CleanUpManager
import com.ixtefen.reactpush.core.ContextGuard
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.MigrateManager
import com.ixtefen.reactpush.load.BaseBundleManager
import com.ixtefen.reactpush.load.ReactBundleLoader
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.base.download.PluginDownloader
import java.util.concurrent.CountDownLatch

/**
 * Manages downloading of bundles before loading.
 * If the bundles are not ready, asks [PluginDownloader] to download the missing ones and loads
 * the required bundles once the download completed. The download task is handed to the listener
 * on the UI thread ([PluginLoadRunnable]).
 */
open class OnDemandBundleLoader(
    manifestStore: ManifestStore,
    bundleVerifier: BundleVerifier,
    bundleLoader: ReactBundleLoader,
    unpacker: ContextGuard,
    val pluginDownloader: PluginDownloader,
    context: Context,
    path: String,
    manifestConfig: ManifestConfig?,
    cleanUpManager: CleanUpManager?,
    migrateManager: MigrateManager?,
    isLegacy: Boolean,
    val downloadOnDemand: Boolean
) : BaseBundleManager(
        manifestStore,
        bundleVerifier,
        bundleLoader,
        unpacker,
        context,
        path,
        manifestConfig,
        cleanUpManager,
        migrateManager,
        isLegacy
) {

    override fun loadBundles(
        listener: LoadCallback,
        requiredBundles: List<String>,
        state: BundleState,
        isAppUpgrading: Boolean
    ) {
        ReactPush.logger.info("Request to load sub-bundles: ${requiredBundles.joinToString(", ")}")

        // return early if current active bundles are sufficient
        if (bundleLoader.canLoad(requiredBundles)) {
            ReactPush.logger.info("All bundles are ready")
            ReactPush.loadTrackManager.finishBundles(0, "All bundles are ready", requiredBundles)
            onBundlesReady(listener)
            notifyLoadSuccess(state, listener)
            ReactPush.loadTrace.end("realStartLoadBundle", "bundles are ready")
            return
        }
        // This list is appended to below, and the same list is passed to the downloader and used
        // in failure reporting.
        val missingBundles = bundleLoader.missingBundles(requiredBundles)
        if (downloadOnDemand) {
            // For example, if the required list is [a, b], the missing list is [a] and b still has
            // pending listeners, the missing list becomes [a, b] and the load waits for b.
            for (bundle in requiredBundles) {
                // a bundle still being downloaded is treated as missing
                val isDownloading = synchronized(pluginDownloader.pendingListeners) {
                    pluginDownloader.pendingListeners.containsKey(bundle)
                }
                // The contains check keeps a bundle that is already missing from being added
                // twice.
                if (isDownloading && !missingBundles.contains(bundle)) {
                    ReactPush.logger.info("Bundle $bundle downloading not complete, add to missingBundles")
                    missingBundles.add(bundle)
                }
            }
        }
        // The trace starts only when something is missing, but downloadPlugins is still called
        // with the list even if it is empty.
        if (missingBundles.isNotEmpty()) {
            ReactPush.logger.info("Downloading plugins on-demand: ${missingBundles.joinToString(", ")}")
            ReactPush.loadTrace.start("downloadBundles-${missingBundles.joinToString(", ")}", missingBundles.joinToString(", "))
        }
        // The returned task is not awaited here; it is handed to the UI-thread runnable so the
        // listener can follow the download.
        val downloadTask = pluginDownloader.downloadPlugins(missingBundles,
                object : PluginDownloader.DownloadListener {
                    override fun onProgress(progress: Int) {
                        // Progress may arrive off the main thread, so it is forwarded through
                        // MainThreadRunner.
                        MainThreadRunner.post { listener.onProgress(progress) }
                    }

                    override fun onSuccess() {
                        ReactPush.loadTrackManager.updateSteps(requiredBundles, LoadStep.LOAD_BUNDLE)
                        // readyListener is one shared slot, so this lock stops concurrent
                        // successes from overwriting each other's latch.
                        synchronized(this@OnDemandBundleLoader) {
                            ReactPush.loadTrace.start("loadBundles-${requiredBundles.joinToString(", ")}", requiredBundles.joinToString(", "))
                            // The listener is installed before startContextCreation so that an
                            // early ready signal still counts the latch down and is not lost.
                            val barrier = CountDownLatch(1)
                            bundleLoader.readyListener = ReactBundleLoader.ReadyListener { barrier.countDown() }
                            bundleLoader.startContextCreation(requiredBundles)
                            try {
                                barrier.await()
                            } catch (e: InterruptedException) {
                                ReactPush.logger.error(e)
                            }
                            onBundlesReady(listener)
                            // The slot is cleared so later ready events cannot reach a latch that
                            // is no longer in use.
                            bundleLoader.readyListener = null
                            MainThreadRunner.post(listener::onEndLoading)
                            ReactPush.loadTrace.end("loadBundles-${requiredBundles.joinToString(", ")}", "${requiredBundles.joinToString(", ")}")
                        }
                        notifyLoadSuccess(state, listener)
                        ReactPush.logger.info("Plugins downloaded successfully. ${requiredBundles.joinToString(", ")} ")
                        ReactPush.loadTrackManager.finishBundles(0, "Plugins load succeed", requiredBundles)
                    }

                    override fun onFailure(e: Exception) {
                        // The failure is recorded against the missing bundles only, not every
                        // required one, with code -50.
                        ReactPush.loadTrackManager.finishBundles(-50, e.message, missingBundles)
                        ReactPush.logger.error(e)
                        // Exceptions that are not already a DownloadError are wrapped with code
                        // -50 and the original message.
                        onLoadFailed(listener, (e as? DownloadError)
                                ?: DownloadError(-50, e.message))
                        ReactPush.loadTrace.end("downloadBundles-${missingBundles.joinToString(", ")}", e.message)
                    }
                }, 1)

        // A new manifest is requested only when something is missing and the store reports that
        // those bundles need one.
        val downloadNewManifest = missingBundles.isNotEmpty() && manifestStore
                .needsNewManifest(missingBundles)
        // The runnable is posted whether or not a download was needed, with this flag as its
        // reloadRequired value.
        UiThreadUtil.runOnUiThread(PluginLoadRunnable(listener, requiredBundles, downloadTask,
                downloadNewManifest))
    }

    fun notifyLoadSuccess(state: BundleState, listener: LoadCallback) {
        // The stored state is read, marked as a local sync success and saved, all under the shared
        // write lock, so concurrent writers cannot interleave.
        synchronized(BundleState.writeLock) {
            val currentState = manifestStore.state
            currentState.setSyncLocalSuccess()
            manifestStore.saveState(currentState)
        }
        MainThreadRunner.post(listener::onSuccess)
        // The unpacker is reset only after onSuccess has been queued on the main thread.
        unpacker.reset()
    }
}
