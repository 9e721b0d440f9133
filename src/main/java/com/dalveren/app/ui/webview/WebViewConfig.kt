package com.dalveren.app.ui.webview

/** What the web views know of the app: the React page shown last, which web pages opened from it see. */
object WebViewConfig {
    @JvmField
    var currentModuleName: String? = null
}
