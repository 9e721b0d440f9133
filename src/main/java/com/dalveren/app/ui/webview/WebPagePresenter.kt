package com.dalveren.app.ui.webview

import com.dalveren.app.ui.base.BasePresenter

/**
 * The presenter of a web page view: the page pauses and resumes with the screen that shows it, and
 * stops loading when that screen ends.
 */
class WebPagePresenter : BasePresenter<WebPageView>() {

    override fun onAttach() {}

    /** The page's screen comes to the front: the page runs again. */
    fun resumeWebPage() {
        view?.webView?.onResume()
    }

    /** The page's screen leaves the front: the page pauses. */
    fun pauseWebPage() {
        view?.webView?.onPause()
    }

    override fun onDestroy() {
        view?.webView?.stopLoading()
    }
}
