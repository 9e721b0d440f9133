/*
 * Loads each named sub-bundle file into the loader's current React context, one name at a time,
 * and reports progress through the loader's loadListener. The loader's bundleStatus map decides
 * the work: a name missing from the map or already marked true is not loaded. Otherwise the script
 * is loaded only if a live catalyst instance exists. onReady is called once per name on every
 * branch, whether the load succeeded, failed or was skipped.
 */
package com.ixtefen.reactpush.load2

import com.facebook.shopee.react.bridge.CatalystInstance
import com.ixtefen.reactpush.ReactPush

class BundleListLoadTask(private val bundleNames: List<String>?, private val loader: ReactBundleLoader) : Runnable {
    override fun run() {
        ReactPush.logger.info("Loading bundle: $bundleNames, bundleLoader: ${loader.baseBundleName}")
        bundleNames?.forEach {
            // Names are seeded into bundleStatus by ReactBundleLoader.setManifest, so a name the
            // manifest did not list is never loaded here.
            if (loader.bundleStatus.containsKey(it)) {
                if (loader.bundleStatus[it] != true) {
                    val reactInstanceManager = loader.reactInstanceManager
                    val reactContext: CatalystInstance? = reactInstanceManager?.currentReactContext?.catalystInstance
                    // No separator is inserted, so diskPath must end with one: diskPath
                    // "/data/rn/" and name "home" give "/data/rn/home.bundle".
                    val bundlePath = "${loader.diskPath}$it.bundle"
                    var loaded = false
                    try {
                        reactContext?.let {
                            if (!reactContext.isDestroyed) {
                                // The same path is passed as both the file name and the source
                                // URL.
                                reactContext.loadScriptFromFile(bundlePath, bundlePath, false)
                                loaded = true
                            }
                        }
                    } catch (e: Exception) {
                        ReactPush.logger.info("Loading bundle failed $e")
                        ReactPush.logger.error(e)
                    }
                    // A bundle is marked loaded only when its script was loaded into a live
                    // context, so a failed load is tried again on a later run.
                    if (loaded) {
                        loader.bundleStatus[it] = true
                        ReactPush.logger.info("Loaded bundle successfully: $it, bundleLoader: ${loader.baseBundleName}")
                    }
                    // Called even when loaded is false, so a listener cannot tell success from
                    // failure by this call alone.
                    loader.loadListener?.onReady()
                } else {
                    loader.loadListener?.onReady()
                }
            } else {
                loader.loadListener?.onReady()
            }
        }
    }
}
