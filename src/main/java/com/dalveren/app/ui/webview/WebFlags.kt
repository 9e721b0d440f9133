package com.dalveren.app.ui.webview

import com.dalveren.app.container.web.webview.WebFeatureFlags

/**
 * The web pages' remote switches. The remote config that sets them can't be had, so each stands
 * off: no transparent-navbar opt-out, no page or API preloading, no WebView made ahead of the
 * screen, the NativeBridge removed only when the page added it. The performance bridge follows the
 * web container's performance monitor switch.
 */
object WebFlags {
    var disableTransparentNavbar = false
    var preloadPageEnabled = false
    var preloadApiEnabled = false
    var preCreateWebView = false

    /** The URL parts of pages that are loaded ahead. */
    val preloadUrlPatterns: Lazy<List<String>> = lazy { emptyList<String>() }

    fun shouldRemoveNativeBridge(): Boolean = false

    fun isWebPerformanceEnabled(): Boolean = WebFeatureFlags.instance.isWebPerformanceMonitorEnabled()
}
