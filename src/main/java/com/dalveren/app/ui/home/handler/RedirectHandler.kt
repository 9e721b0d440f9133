package com.dalveren.app.ui.home.handler

import android.content.Intent
import com.dalveren.app.tracking.deeplink.DeeplinkTraceLogger
import com.dalveren.app.tracking.trackingv3.TrackingV3Manager
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.util.RedirectHelper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Opens what the launch intent asks home to open: its "redirect" extra, else the deeplink that it
 * carries as data, tracked as a deeplink open unless the proxy activity tracked it already.
 */
class RedirectHandler(
    @JvmField val activity: HomeActivity,
    @JvmField val redirectHelper: RedirectHelper,
    @JvmField val trackingManager: TrackingV3Manager
) : HomeHandlerBase() {

    fun handleRedirect(intent: Intent?, withTracking: Boolean) {
        intent ?: return
        val redirect = intent.getStringExtra("redirect") ?: intent.dataString
        if (redirect.isNullOrEmpty()) {
            return
        }
        // Taken out of the intent, so that a later resume with the same intent does not open it
        // again.
        intent.removeExtra("redirect")
        intent.data = null
        DeeplinkTraceLogger.info("RedirectHandler", "handleRedirect $redirect, withTracking=$withTracking")
        if (withTracking) {
            trackingManager.track("deeplink", "home", "redirect", mapOf("url" to redirect))
        }
        if (redirect.startsWith("http://") || redirect.startsWith("https://")) {
            doRedirectExt(redirect)
        } else {
            redirectHelper.redirect(activity, activity.homeView, null, redirect)
        }
    }

    /**
     * An http link may be a short link: the server is asked where it leads (without following
     * it), off the main thread, and ShortLinkRedirectCallback opens the answer, or the link itself
     * when there is none.
     */
    fun doRedirectExt(url: String) {
        DeeplinkTraceLogger.info("RedirectHandler", "doRedirectExt, httpURL=$url")
        val callback = ShortLinkRedirectCallback(this, url)
        val client = NetworkApiProvider.get().okHttpClient.newBuilder().followRedirects(false).build()
        client.newCall(Request.Builder().url(url).head().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.invoke(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val location = if (response.isRedirect) response.header("Location") else null
                response.close()
                callback.invoke(location?.let { call.request().url.resolve(it) })
            }
        })
    }

    fun describeIntent(intent: Intent?): String = activity.describeIntent(intent)
}
