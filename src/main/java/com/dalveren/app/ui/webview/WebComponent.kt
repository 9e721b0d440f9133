package com.dalveren.app.ui.webview

/** The web page screen's component: what its screen and views are injected from. */
interface WebComponent {
    fun inject(activity: WebPageActivity)
}
