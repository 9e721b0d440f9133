/*
 * Orders bundle lists so that each plugin's dependents from the manifest come before the plugin,
 * with repeats removed. It applies the same ordering to the lists emptyBundleList returns.
 */
package com.ixtefen.reactpush.render.load

import com.ixtefen.reactpush.base.load.BaseBundleLoader

/**
 * Bundle loader that puts the dependent bundles of each plugin ahead of the bundle itself.
 */
class DependentBundleLoader(
    diskPath: String,
    waitForManifest: Boolean,
    reloadOnChange: Boolean,
    allowFallback: Boolean,
    logEnabled: Boolean,
) : BaseBundleLoader(diskPath, waitForManifest, reloadOnChange, allowFallback, logEnabled) {
    /**
     * Dependents are expanded one level only. Names with no manifest entry, or any name when
     * manifest is null, pass through in order. Example: [b, a] with b depending on [a, c] gives
     * [a, c, b], and the later a is skipped as a repeat.
     */
    override fun filterBundles(bundleNames: List<String>): List<String> {
        val result = mutableListOf<String>()
        bundleNames.forEach { name ->
            manifest?.findPlugin(name)?.dependent?.forEach { dependent ->
                if (dependent !in result) {
                    result += dependent
                }
            }
            if (name !in result) {
                result += name
            }
        }
        return result
    }

    override fun emptyBundleList(pageName: String, singleBundle: Boolean): List<String> {
        val bundles = super.emptyBundleList(pageName, singleBundle) as List<String>
        return filterBundles(bundles)
    }
}
