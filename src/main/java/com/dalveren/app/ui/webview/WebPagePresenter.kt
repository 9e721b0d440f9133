package com.dalveren.app.ui.webview

import com.dalveren.app.ui.base.BasePresenter

/** The presenter of a web page view: when the screen that keeps it ends, the page stops loading. */
class WebPagePresenter : BasePresenter<WebPageView>() {

    override fun onAttach() {}

    override fun onDestroy() {
        view?.webView?.stopLoading()
    }
}
