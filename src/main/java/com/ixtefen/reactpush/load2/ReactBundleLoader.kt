/*
 * Loads a base bundle file and sub-bundle files from diskPath into a React context, and tracks
 * each bundle's load state by name in bundleStatus. setManifest seeds that map with false for
 * every listed bundle and, with waitForManifest, wakes loadScript, which blocks until a manifest
 * exists before loading the base file. startContextCreation records which requested bundles are
 * still unloaded and ensures the context is created. onReactContextInitialized then marks the base
 * bundle loaded and submits the pending list to a single-thread executor running
 * BundleListLoadTask. When the base bundle is already loaded, startContextCreation submits the
 * list itself. Readiness reaches callers through loadListener.onReady.
 */
package com.ixtefen.reactpush.load2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.facebook.shopee.react.ReactInstanceManager
import com.facebook.shopee.react.ReactInstanceManager.ReactInstanceEventListener
import com.facebook.shopee.react.bridge.JSBundleLoader
import com.facebook.shopee.react.bridge.JSBundleLoaderDelegate
import com.facebook.shopee.react.bridge.ReactContext
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.BundleLoader
import com.ixtefen.reactpush.util.MainThreadRunner
import com.ixtefen.reactpush.load.ReactBundleLoader.ReadyListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

open class ReactBundleLoader(
    val diskPath: String,
    val baseBundleName: String,
    private val waitForManifest: Boolean,
    private val logEnabled: Boolean,
) : JSBundleLoader(), BundleLoader, ReactInstanceEventListener {
    /**
     * BundleListLoadTask calls onReady once per requested name, so a listener may be notified
     * several times for one request.
     */
    var loadListener: ReadyListener? = null
    private var manifest: Manifest? = null

    override fun getBundleName() = baseBundleName

    override fun setReadyListener(listener: ReadyListener?) {
        loadListener = listener
    }

    override fun getManifest() = manifest

    /**
     * Plugin names take precedence: bundles are used only when plugins is empty. Every listed name
     * is set to false even if it was already true, and names not listed keep their state.
     */
    override fun setManifest(value: Manifest?) {
            ReactPush.logger.info("setManifest bundleLoader: $baseBundleName, plugins=${value?.plugins?.size ?: 0}, bundles=${value?.bundles?.size ?: 0}, baseBundleLoaded=${isBaseBundleLoaded()}")
            manifest = value
            value?.let {
                if (value.plugins.isNotEmpty()) {
                    value.plugins.forEach { plugin ->
                        bundleStatus[plugin.plugin] = false
                    }
                } else {
                    value.bundles.forEach() { plugin ->
                        bundleStatus[plugin.name] = false
                    }
                }
            }
            // Wakes any loadScript call blocked in manifestLock.wait().
            if (waitForManifest) {
                synchronized(manifestLock) {
                    manifestLock.notifyAll()
                }
            }
        }
    var reactInstanceManager: ReactInstanceManager? = null

    private var pendingBundles: List<String>? = null
    /**
     * Maps a bundle name to whether its script is loaded. It is written from loaderExecutor by
     * BundleListLoadTask as well as from the callers of setManifest and onReactContextInitialized.
     */
    val bundleStatus: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
    private val manifestLock = Object()

    /**
     * With a single thread, submitted BundleListLoadTask runs never overlap and run in submission
     * order.
     */
    private val loaderExecutor = Executors.newSingleThreadExecutor()

    override fun bundleExists(path: String?): Boolean = File("${diskPath}$path.bundle").exists()

    @SuppressLint("VisibleForTests")
    override fun isContextCurrent(context: Context?): Boolean {
        return reactInstanceManager?.currentReactContext == context
    }

    override fun startContextCreation(paths: List<String>?) {
        ReactPush.logger.info("Requested to load sub-bundles: ${TextUtils.join(", ", paths!!)}")
        // Only names present in bundleStatus and still false are kept: paths [a, b, c] with status
        // {a=false, b=true} give [a]. A null paths throws from the !! on the line above.
        pendingBundles = paths.filter { bundleStatus[it] == false }
        // make sure the React context gets created
        MainThreadRunner.post(ContextWaitTask(this))
        // If the base bundle is not loaded yet, pendingBundles is left for
        // onReactContextInitialized to submit.
        if (isBaseBundleLoaded()) {
            if (pendingBundles.isNullOrEmpty()) {
                loadListener?.onReady()
            } else {
                loaderExecutor.submit(BundleListLoadTask(pendingBundles, this))
            }
        } else {
            ReactPush.prepackageTrace.start("wait_react_context_create_v2", "")
        }
    }

    /**
     * True only when the base bundle and every given name are marked true. A null or empty list
     * gives true once the base bundle is loaded.
     */
    override fun canLoad(paths: List<String>?): Boolean {
        if (!isBaseBundleLoaded()) {
            return false
        }
        paths?.forEach {
            if (bundleStatus[it] != true) {
                return false
            }
        }
        return true
    }

    /**
     * Checks only whether each file exists on disk, independent of bundleStatus.
     */
    override fun missingBundles(paths: List<String>?): List<String> {
        val missingBundles = mutableListOf<String>()
        paths?.forEach {
            if (!File("${diskPath}$it.bundle").exists()) {
                missingBundles.add(it)
            }
        }
        return missingBundles
    }

    fun getBaseBundlePath() = "${diskPath}${baseBundleName}.bundle"

    fun isBaseBundleLoaded(): Boolean = bundleStatus[baseBundleName] == true

    // with waitForManifest, blocks until a manifest has been set
    override fun loadScript(delegate: JSBundleLoaderDelegate): String {
        ReactPush.logger.info("start load script (base bundle) $baseBundleName ${getBaseBundlePath()}")
        // A manifest set before this point skips the wait. An interrupt ends the wait too, so the
        // base file can then load with manifest still null.
        if (waitForManifest) {
            synchronized(manifestLock) {
                if (manifest == null) {
                    try {
                        ReactPush.logger.info("wait_manifest_lock (base bundle) $baseBundleName ${getBaseBundlePath()} start")
                        ReactPush.prepackageTrace.start("wait_manifest_lock_v2", "")
                        manifestLock.wait()
                        ReactPush.logger.info("wait_manifest_lock (base bundle) $baseBundleName ${getBaseBundlePath()} end")
                    } catch (e: InterruptedException) {
                        ReactPush.logger.info("pre-create ReactContext, interrupted exception")
                    } finally {
                        ReactPush.prepackageTrace.end("wait_manifest_lock_v2", "")
                    }
                }
            }
        }
        // The base path is used as both the file and the source URL, and it is also returned as
        // the result.
        val loader: JSBundleLoader = JSBundleLoader.createFileLoader(getBaseBundlePath(), getBaseBundlePath(), false)
        loader.loadScript(delegate)
        
        return getBaseBundlePath()
    }

    override fun onReactContextInitialized(context: ReactContext?) {
        ReactPush.logger.info("onReactContextInitialized $baseBundleName")
        ReactPush.prepackageTrace.end("wait_react_context_create_v2", "")
        
        // This must be set before the pending list runs, because canLoad and later
        // startContextCreation calls check it.
        bundleStatus[baseBundleName] = true
        pendingBundles.let {
            if (it.isNullOrEmpty()) {
                loadListener?.onReady()
            } else {
                // Submits the list recorded by the most recent startContextCreation call.
                loaderExecutor.submit(BundleListLoadTask(pendingBundles, this))
            }
        }
    }

    override fun toString(): String {
        return "BundleLoader:$baseBundleName"
    }
}
