package com.dalveren.app.manager

import android.app.Activity
import android.content.Intent
import com.dalveren.app.tracking.deeplink.DeeplinkTraceLogger

/**
 * Handles a Firebase dynamic link that launched the app: its target ("link" query parameter of a
 * link under the "page.link" host) becomes the intent's redirect, which home then opens.
 */
object FirebaseDeeplinkManager {
    @JvmStatic
    fun handle(intent: Intent?, activity: Activity, callback: Runnable?) {
        val data = intent?.data ?: return
        if (data.host?.endsWith("page.link") != true) {
            return
        }
        val link = data.getQueryParameter("link") ?: return
        DeeplinkTraceLogger.info("FirebaseDeeplinkManager", "dynamic link $data -> $link")
        intent.putExtra("redirect", link)
        callback?.run()
    }
}
