package com.dalveren.app.ui.webview

/** WebViews that pages left, kept by tag for the next page; and the URL of the page loading now. */
object WebViewPool {
    @JvmField
    var currentUrl: String? = null

    val recycled = HashMap<String, MutableList<PageWebView>>()

    /** Keeps the WebView for another page of the tag, cleared, while the tag has fewer than max. */
    fun recycle(webView: PageWebView, max: Int, tag: String) {
        val views = recycled.getOrPut(tag) { ArrayList() }
        if (views.size < max) {
            webView.stopLoading()
            webView.loadUrl("about:blank")
            views.add(webView)
        }
    }
}
