package com.dalveren.app.ui.webview

import android.webkit.WebSettings

/** Prepares the WebView ahead of the screen (its settings load the WebView's code), then marks it. */
class CreateTask(private val activity: WebPageActivity) : Runnable {
    override fun run() {
        WebSettings.getDefaultUserAgent(activity.applicationContext)
        activity.webViewPreCreated = true
    }
}
