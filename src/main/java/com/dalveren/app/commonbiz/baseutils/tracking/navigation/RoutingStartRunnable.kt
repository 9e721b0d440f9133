/*
 * Starts route tracking on the UI thread for a navigation event. For transfer-page routes it pulls
 * the destination URL out of nested JSON: the params string is parsed as PushData, and that
 * object's props string is parsed again into a JsonObject holding "navigate_url". Every other
 * route passes a null URL to the tracker.
 */
package com.dalveren.app.commonbiz.baseutils.tracking.navigation

import android.util.Log
import com.ixtefen.devalert.library.DevAlert
import com.google.gson.JsonObject
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData
import com.dalveren.navigator.NavigatorGson

internal class RoutingStartRunnable(
    val tracker: RoutingTrackerImpl,
    val apprl: String,
    val fromPage: String,
    val params: String,
) : Runnable {
    override fun run() {
        val fromPage = this.fromPage;
        val routeParams = this.params;
        // RN routes are compared without their "rn/" prefix
        val route = if (apprl.startsWith("rn/")) apprl.substringAfter("rn/", apprl) else apprl
        val navigateUrl = if (route == "TRANSFER_PAGE" || route == "@shopee-rn/platform/TRANSFER_PAGE") {
            try {
                val gson = NavigatorGson.gson
                gson.fromJson(gson.fromJson(routeParams, PushData::class.java).getPropsString(), JsonObject::class.java)
                    .get("navigate_url").asString
            } catch (e: Exception) {
                DevAlert.report("RoutingTrackerImpl", e)
                Log.wtf("RoutingTrackerImpl", e)
                null
            }
        } else {
            null
        }
        // skipCheck is always false from this path, so endRouting never adds "app_rl" for these
        // routes.
        this.tracker.startRouting(apprl, fromPage, false, navigateUrl, routeParams)
    }
}
