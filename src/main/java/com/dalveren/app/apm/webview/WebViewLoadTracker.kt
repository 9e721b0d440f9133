package com.dalveren.app.apm.webview

import com.ixtefen.android.appkit.logging.AppLogger

/** Logs how long a WebView took to start loading a URL. */
object WebViewLoadTracker {
    @JvmStatic
    fun onUrlLoaded(beginTime: Long, url: String?) {
        AppLogger.info("WebViewLoadTracker loadUrl ${System.currentTimeMillis() - beginTime}ms $url")
    }
}
