package com.dalveren.app.ui.webview

/** The URLs of the traffic captcha page, where the app's own patterns are used. */
object TrafficPatterns {
    val patterns = listOf(Regex("/verify/traffic"))
}
