package com.dalveren.app.ui.webview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.ui.common.WebContainer
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.web.protocol.SearchConfig
import org.json.JSONObject

/**
 * A web page in a screen: its WebView loads the model's URL, and the page's JavaScript reaches the
 * screen's JS bridges through the NativeBridge interface (NativeBridge.call(module, request,
 * callbackId)) and, while the performance switch is on, reports its timings to
 * AndroidWebPerformance; a file input picks through the screen's file picker. A bridge's responses
 * go back to window.onNativeBridgeResponse(callbackId, response), and the app's events to
 * window.onNativeEvent(name, data). WebPageView_ builds it.
 */
open class WebPageView(
    context: Context,
    val pageId: String?,
    val preloadJson: String?,
    val searchConfig: SearchConfig?
) : FrameLayout(context), WebContainer {

    @JvmField
    var webView: PageWebView? = null

    @JvmField
    val presenter = WebPagePresenter()

    /** Whether another screen may show this page again (from WebPageActivity's cache). */
    var reusable = false

    var nativeBridgeAttached = false

    var featureToggles: FeatureToggleManager? = null

    /** The WebView pool's tag of the page's WebView, when the pool gave it. */
    var poolTag: String? = null

    /** The picture of the page that stands while it moves to another screen. */
    var pageData: ImageView? = null

    var plvPending = false
    var plvUrl: String? = null
    var plvData: String? = null
    var plvLoaded = false

    private var lastPageJs: String? = null
    private var pendingScrollY = 0
    private var activity: Activity? = context as? Activity

    fun getActivity(): Activity? = activity

    /** JavaScript that the previous page left for this one, run once the page has loaded. */
    fun setLastPageJs(js: String?) {
        lastPageJs = js
    }

    fun bindModel(model: WebPageModel) {
        presenter.attachView(this)
        val view = webView ?: return
        if (!nativeBridgeAttached) {
            view.jsInterceptor = PageWebView.JsInterceptor(this)
            view.addJavascriptInterface(view.jsInterceptor!!, "NativeBridge")
            nativeBridgeAttached = true
        }
        if (WebFlags.isWebPerformanceEnabled() && view.getWebAndroidPerformanceBridge() == null) {
            view.setWebAndroidPerformanceBridge(PageWebView.PerformanceBridge())
            view.addJavascriptInterface(view.getWebAndroidPerformanceBridge()!!, "AndroidWebPerformance")
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams
            ): Boolean {
                val screen = activity as? WebPageActivity ?: return false
                screen.filePicker.picker.pick(screen, params.createIntent(), callback)
                return true
            }
        }
        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String?) {
                lastPageJs?.let { runScript(it) }
                lastPageJs = null
                if (pendingScrollY > 0) {
                    webView.scrollTo(0, (pendingScrollY * resources.displayMetrics.density).toInt())
                    pendingScrollY = 0
                }
            }
        }
        model.url?.let { view.loadUrl(it) }
    }

    /** Moves the page to another screen, scrolled to scrollY (in points) once it shows. */
    fun attachTo(activity: Activity, url: String?, scrollY: Int) {
        this.activity = activity
        pendingScrollY = scrollY
        if (webView?.url == null && url != null) {
            webView?.loadUrl(url)
        } else if (webView?.progress == 100 && scrollY > 0) {
            webView?.post { webView?.scrollTo(0, (scrollY * resources.displayMetrics.density).toInt()) }
            pendingScrollY = 0
        }
    }

    /** Leaves the screen that showed the page. */
    fun release() {
        activity = null
    }

    fun getCurrentUrl(): String? = webView?.url

    fun getScrollYPt(): Int = ((webView?.scrollY ?: 0) / resources.displayMetrics.density).toInt()

    fun runScript(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    fun sendEvent(data: JsonObject, name: String) {
        runScript("window.onNativeEvent && window.onNativeEvent(${JSONObject.quote(name)}, $data)")
    }

    /** Tells the page of an event of the screen that shows it, with no data. */
    fun notifyEvent(name: String) {
        sendEvent(JsonObject(), name)
    }

    /** Hands the page the paths of the files that the app's picker gave (none when it was left). */
    fun onFilePicked(resultCode: Int, paths: List<String>) {
        sendEvent(JsonObject().apply {
            addProperty("resultCode", resultCode)
            add("files", JsonArray().apply { paths.forEach { add(it) } })
        }, "onFilePicked")
    }

    /** Calls a JS bridge of the page's screen as the page's JavaScript asked, and answers the page. */
    fun callBridge(module: String, request: String?, callbackId: String?) {
        val bridge = (activity as? WebPageActivity)?.webBridge?.modules?.get(module) ?: return
        bridge.call(request) { response ->
            runScript("window.onNativeBridgeResponse && window.onNativeBridgeResponse(${JSONObject.quote(callbackId)}, $response)")
        }
    }

    override fun onResult(data: String?) {
        sendEvent(JsonObject().apply { addProperty("data", data) }, "onResult")
    }

    override fun onBackPressed(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    override fun destroy() {
        presenter.onDestroy()
    }

    override fun onRequestedPermissionsGranted() {
        sendEvent(JsonObject(), "onPermissionsGranted")
    }

    override fun onRequestedPermissionsDenied() {
        sendEvent(JsonObject(), "onPermissionsDenied")
    }

    override fun onPermissionGranted(requestCode: Int) {
        sendEvent(JsonObject().apply { addProperty("requestCode", requestCode) }, "onPermissionGranted")
    }
}
