package com.dalveren.app.util.redirect

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Routes URLs that an NFC tag carries to the app's own pages. */
object UrlRouterRegistry {
    @JvmField
    var nfcRouteEnabled = false

    @JvmStatic
    fun isNfcRouteEnabled(): Boolean = nfcRouteEnabled

    @JvmStatic
    fun route(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
