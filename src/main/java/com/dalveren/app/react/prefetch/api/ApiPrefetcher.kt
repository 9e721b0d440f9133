package com.dalveren.app.react.prefetch.api

/**
 * Fetches a React page's API data while the page starts, for the modules configured to prefetch
 * (none by default).
 */
object ApiPrefetcher {
    @JvmField
    val prefetchModules = mutableSetOf<String>()

    /** The last prefetch asked for: module, bundle, props and event props. */
    @JvmField
    var lastRequest: List<String?>? = null

    @JvmStatic
    fun shouldPrefetch(moduleName: String?): Boolean = moduleName != null && moduleName in prefetchModules

    @JvmStatic
    fun prefetch(moduleName: String?, bundleName: String?, props: String?, eventProps: String?) {
        lastRequest = listOf(moduleName, bundleName, props, eventProps)
    }
}
