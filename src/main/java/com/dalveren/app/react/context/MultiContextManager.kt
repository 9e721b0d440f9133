package com.dalveren.app.react.context

import com.facebook.shopee.react.ReactInstanceManager
import com.dalveren.app.react.config.ReactConfig
import com.ixtefen.reactpush.load2.ReactBundleLoader
import com.ixtefen.reactpush.util.BundleLoader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The contexts of the app's own React runtime: each context holds its instance managers by base
 * bundle name.
 */
object MultiContextManager {

    /** Whether React pages run in more than one context. */
    @JvmField
    var enabled = false

    @JvmField
    val contexts = CopyOnWriteArrayList<Map<String, ReactInstanceManager>>()

    /** Makes the bundle loaders of the contexts. */
    @JvmField
    val registry = Registry()

    class Registry {
        /** The bundle loader that a context's bundles load through, from the app's bundle folder. */
        fun snapshot(): BundleLoader = ReactBundleLoader(ReactConfig.get().bundlePath, "", false, false)
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** Whether the page of a module in a tab runs in one of the contexts: whenever they are on. */
    @JvmStatic
    fun shouldUseMultiContext(tabId: Int, moduleName: String): Boolean = enabled

    /** Whether React pages run on the app's own runtime in its contexts (v2). */
    @JvmStatic
    fun isV2Supported(): Boolean = enabled

    /** The switches of the app's own React runtime. */
    class Config {
        /** Whether pages render with Fabric; off, as the runtime here lays nothing out. */
        fun enableFabricRender(): Boolean = false

        /** Whether native modules are made when JavaScript first asks for them; off. */
        fun enableBridgeDemand(): Boolean = false
    }

    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    fun getInstanceManagers(): List<ReactInstanceManager> = contexts.flatMap { it.values }

    fun getReactInstanceManager(): ReactInstanceManager? = getInstanceManagers().firstOrNull()

    fun isRunning(): Boolean = getReactInstanceManager() != null

    fun hasContext(index: Int, bundleName: String): Boolean = contexts.getOrNull(index)?.containsKey(bundleName) == true

    fun destroy() {
        contexts.clear()
    }
}
