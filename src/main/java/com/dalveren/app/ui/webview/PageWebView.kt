package com.dalveren.app.ui.webview

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The WebView of a web page view, with the JavaScript interfaces that the page is given. */
class PageWebView(context: Context) : WebView(context) {

    /** The page's NativeBridge interface. */
    var jsInterceptor: JsInterceptor? = null

    private var performanceBridge: PerformanceBridge? = null

    fun getWebAndroidPerformanceBridge(): PerformanceBridge? = performanceBridge

    fun setWebAndroidPerformanceBridge(bridge: PerformanceBridge?) {
        performanceBridge = bridge
    }

    /** What the page's JavaScript calls as NativeBridge: the bridge calls, on the main thread. */
    class JsInterceptor(page: WebPageView) {
        private var page: WebPageView? = page

        @JavascriptInterface
        fun call(module: String, request: String?, callbackId: String?) {
            val target = page ?: return
            target.post { target.callBridge(module, request, callbackId) }
        }

        /** Releases the page: later calls go nowhere. */
        fun r() {
            page = null
        }
    }

    /** What the page's JavaScript calls as AndroidWebPerformance: its timings, as JSON. */
    class PerformanceBridge {
        @JvmField
        var lastReport: String? = null

        @JavascriptInterface
        fun report(timings: String?) {
            lastReport = timings
        }

        /** Drops what the page reported. */
        fun d() {
            lastReport = null
        }
    }
}
