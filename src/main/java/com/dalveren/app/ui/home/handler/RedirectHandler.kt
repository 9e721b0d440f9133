package com.dalveren.app.ui.home.handler

import android.content.Intent
import com.dalveren.app.tracking.deeplink.DeeplinkTraceLogger
import com.dalveren.app.tracking.trackingv3.TrackingV3Manager
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.RedirectHelper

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
        redirectHelper.redirect(activity, activity.homeView, null, redirect)
    }

    fun describeIntent(intent: Intent?): String = activity.describeIntent(intent)
}
