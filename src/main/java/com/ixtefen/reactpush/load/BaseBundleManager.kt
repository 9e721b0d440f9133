package com.ixtefen.reactpush.load

import android.content.Context
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.core.BundleVerifier
import com.ixtefen.reactpush.core.CleanUpManager
import com.ixtefen.reactpush.core.ContextGuard
import com.ixtefen.reactpush.core.LoadCallback
import com.ixtefen.reactpush.core.MigrateManager
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.legacy.diff.BundleDiff2
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.MainThreadRunner
import com.ixtefen.reactpush.v2.update.AssetDiffUpdater
import com.ixtefen.reactpush.v3.data.ManifestConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the bundles that a page asks for from the bundle folder (path) into React: startLoad
 * makes sure the bundles on disk are valid, then loadBundles loads them; the listener hears of
 * the outcome on the main thread.
 */
abstract class BaseBundleManager(
    @JvmField val manifestStore: ManifestStore,
    @JvmField val bundleVerifier: BundleVerifier,
    @JvmField val bundleLoader: ReactBundleLoader,
    @JvmField val unpacker: ContextGuard,
    @JvmField val context: Context,
    @JvmField val path: String,
    @JvmField val manifestConfig: ManifestConfig?,
    @JvmField val cleanUpManager: CleanUpManager?,
    @JvmField val migrateManager: MigrateManager?,
    @JvmField val isLegacy: Boolean
) {

    /** The manifest in use, null until a load sets it. */
    @JvmField
    var manifest: Manifest? = null

    private val firstLoad = AtomicBoolean(true)

    abstract fun loadBundles(listener: LoadCallback, requiredBundles: List<String>, state: BundleState, isAppUpgrading: Boolean)

    /**
     * Puts the update that a finished sync left in place before the bundles are first checked (as
     * the v6 loader does unless it skips updates), then checks the bundles on disk against the
     * stored manifest, then loads the bundles named, or, when none is named, those of the page
     * named patchedBundleName.
     */
    open fun startLoad(callback: LoadCallback, trackingEnabled: Boolean, bundleNames: List<String>, patchedBundleName: String?) {
        MainThreadRunner.post(callback::onBeginLoading)
        if (!bundleVerifier.isReady && AssetDiffUpdater(path, null, manifestStore.pluginNames).update()) {
            val updatedManifest = manifestStore.updatedManifest
            if (!updatedManifest.isEmpty) {
                manifestStore.setCurrentManifest(updatedManifest)
                manifestStore.setUpdatedManifest(Manifest())
            }
            manifestStore.commit()
            manifestStore.manifestDiff?.newInfo?.let(manifestStore.infoStore::save)
            manifestStore.setManifestDiff(BundleDiff2(null, null))
        }
        val state = manifestStore.state
        if (!bundleVerifier.isReady && !bundleVerifier.verify(manifestStore.currentManifest, state)) {
            onLoadFailed(callback, DownloadError(-20, "Invalid bundle files"))
            return
        }
        if (bundleLoader.getManifest() == null) {
            bundleLoader.setManifest(manifestStore.currentManifest)
        }
        manifest = bundleLoader.getManifest()
        val names = if (bundleNames.isEmpty() && !patchedBundleName.isNullOrEmpty()) {
            bundleLoader.emptyBundleList(patchedBundleName, trackingEnabled)
        } else {
            bundleNames
        }
        loadBundles(callback, names, state, trackingEnabled)
    }

    /** The bundles asked for can run: the first time since the app started, the listener hears of it. */
    fun onBundlesReady(listener: LoadCallback) {
        if (firstLoad.compareAndSet(true, false)) {
            MainThreadRunner.post(listener::onFirstLoad)
        }
    }

    fun onLoadFailed(listener: LoadCallback, error: DownloadError) {
        ReactPush.logger.error(error)
        MainThreadRunner.post { listener.onFailure(error) }
    }

    /** Ends an unpack of the app's own bundles: the context that it checked is checked afresh next time. */
    fun finishUnpack() {
        unpacker.reset()
    }
}
