package com.dalveren.app.biz.shopeecommonbiz.apm.image.glide.listener

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** The APM's listener of the Glide monitor: it keeps the page of each image link and logs failed loads. */
class GlideApmImageListener : com.dalveren.core.imageloader.glide.GlideMonitorHooks.Hook {
    private val pageNames = ConcurrentHashMap<String, String>()

    override fun trackPageName(url: String, pageName: String) {
        pageNames[url] = pageName
    }

    override fun trackPreload(url: String, extra: Any?) {
        pageNames.putIfAbsent(url, "preload")
    }

    override fun reportLoadFailed(url: String, remote: Boolean, errorDesc: String, extra: Any?, error: Throwable) {
        Log.w("GlideApm", "image load failed: $url page=${pageNames[url]} remote=$remote $errorDesc", error)
    }
}
