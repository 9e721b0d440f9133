package com.dalveren.app.ui.webview

import org.json.JSONObject

/** What a web page screen loads ahead: pages by URL and the page's APIs, until it ends. */
class PreloadManager {
    val requests = ArrayList<String>()

    fun preloadPage(url: String, headers: Map<String, String>?, callback: Runnable?) {
        requests.add(url)
        callback?.run()
    }

    fun preloadApi(api: JSONObject) {
        api.optString("url").takeIf { it.isNotEmpty() }?.let { requests.add(it) }
    }

    fun release() {
        requests.clear()
    }
}
