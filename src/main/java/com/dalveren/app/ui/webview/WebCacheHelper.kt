package com.dalveren.app.ui.webview

/** The URL whose web cache the plugin's page start prepares (the page's own when null). */
object WebCacheHelper {
    var preparedUrl: String? = null

    fun prepare(url: String?) {
        preparedUrl = url ?: WebViewPool.currentUrl
    }
}
