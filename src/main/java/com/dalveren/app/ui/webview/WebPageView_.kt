package com.dalveren.app.ui.webview

import android.content.Context
import android.view.ViewGroup
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.protocol.SearchConfig

/** The web page view as it is built in code: onFinishInflate makes its WebView. */
class WebPageView_(context: Context, pageId: String?, preloadJson: String?, searchConfig: SearchConfig?) :
    WebPageView(context, pageId, preloadJson, searchConfig) {

    private var alreadyInflated = false

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            val view = PageWebView(context)
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            webView = view
            featureToggles = ShopeeApplication.get().component.featureToggles()
        }
        super.onFinishInflate()
    }
}
