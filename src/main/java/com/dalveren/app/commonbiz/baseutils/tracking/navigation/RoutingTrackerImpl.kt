/*
 * Tracks one navigation at a time between its start and its end. A start stores a
 * RetreatCardCallback with the start time. A matching end copies it with the end time, merges
 * pendingParams, and hands an IRouterInfo both to the performance SDK and to the injected router
 * info provider. Both steps can also report RoutingStart or RoutingEnd monitor events. The async
 * overrides post their work to the UI thread, so these state changes run there.
 */
package com.dalveren.app.commonbiz.baseutils.tracking.navigation

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.devalert.library.DevAlert
import com.google.gson.JsonObject
import com.dalveren.app.infra.utils.inject.InjectServiceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.logging.LoggingHolder
import com.dalveren.logging.api.monitor.MonitorPlatform
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.lcp.IRouterInfo
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.RoutingData
import com.dalveren.navigator.tracking.EventTracker

internal class RoutingTrackerImpl : EventTracker {

    companion object {
        val routeAliases: HashMap<String, String> = hashMapOf(
            "ChatListActivity_" to "ChatAllScreen",
        )

        /**
         * Client params are checked before routingData.params. asString throws on non-primitive
         * values, and that case is reported and turned into null.
         */
        fun resolveNavigateUrl(routingData: RoutingData, params: JsonObject): String? {
            val route = routingData.route
            if (route != "TRANSFER_PAGE" && route != "@shopee-rn/platform/TRANSFER_PAGE") {
                return null
            }

            return try {
                if (params.has("navigate_url")) {
                    params.get("navigate_url").asString
                } else if (routingData.params.has("navigate_url")) {
                    routingData.params.get("navigate_url").asString
                } else {
                    null
                }
            } catch (e: Exception) {
                DevAlert.report("RoutingTrackerImpl", e)
                Log.wtf("RoutingTrackerImpl", e)
                null
            }
        }
    }

    /**
     * The single pending navigation, or null. Each start overwrites it, and each end clears it.
     */
    internal var currentRouting: RetreatCardCallback? = null
    /**
     * Extra keys attached to the next completed route. They are copied and then cleared only when
     * an end matches the pending route.
     */
    internal val pendingParams = hashMapOf<String, String>()

    /**
     * Evaluated once on first access and then reused.
     */
    internal val loggingEnabled: Boolean
        by lazy(LoggingEnabledCheck())

    private fun routeType(route: String): String {
        if (route.startsWith("rn/")) {
            return "rn"
        } else if (route.startsWith("n/")) {
            return "native"
        } else if (route.startsWith("dre/")) {
            return "dre"
        } else if (route.startsWith("http")) {
            return "web"
        }
        return "unknown"
    }

    /**
     * A start that arrives while another is still pending replaces it and resets startTime, but it
     * does not report RoutingStart again, because isFirst is false.
     */
    internal fun startRouting(apprl: String, fromPage: String, skipCheck: Boolean, httpUrl: String?, params: Any) {
        val isFirst = currentRouting == null
        currentRouting = RetreatCardCallback(
            startTime = System.currentTimeMillis(),
            route = apprl,
            fromPage = fromPage,
            skipCheck = skipCheck,
            httpUrl = httpUrl,
            params = params
        )

        // Exceptions from the monitor are swallowed so that tracking cannot break navigation.
        runCatching {
            if (!loggingEnabled) return@runCatching
            if (!isFirst) return@runCatching

            val platform = if (apprl.startsWith("rn/")) {
                MonitorPlatform.RN
            } else {
                MonitorPlatform.NATIVE
            }

            LoggingHolder.monitor.report(platform, "RoutingStart", mapOf(
                "apprl" to apprl,
                "from_page" to fromPage,
                "route_type" to routeType(apprl),
                "params" to params.toString()
            ))
        }
    }

    /**
     * An end for a different route drops the pending record without reporting anything, and
     * pendingParams are kept for later.
     */
    internal fun endRouting(apprl: String, toPage: String) {
        val oldRouting = currentRouting ?: return
        if (oldRouting.route != apprl) {
            currentRouting = null
            return
        }

        val info = oldRouting.copy(
            endTime = System.currentTimeMillis(),
            toPage = toPage
        )
        info.toString()

        // The params are copied before clearing, so this route's IRouterInfo keeps them while the
        // next route starts empty.
        val params: HashMap<String, String> = HashMap(pendingParams)
        pendingParams.clear()
        if (info.skipCheck) {
            params["app_rl"] = info.route
        }
        val httpUrl = info.httpUrl
        if (!httpUrl.isNullOrEmpty()) {
            params["httpurl"] = httpUrl
        }
        params.toString()

        val routerInfo = IRouterInfo(
            info.startTime,
            info.endTime,
            info.route,
            info.fromPage,
            info.toPage,
            params
        )

        // lcp
        runCatching {
            // Only this call is guarded. A throw from the service router lookup below would
            // escape, and currentRouting would not be cleared.
            LuBanSDK.lcp().setRouterInfo(routerInfo)
        }

        ServiceRouter.instance.getService(InjectServiceProvider::class.java)
            ?.routerInfoProvider
            ?.invoke()
            ?.setRouterInfo(routerInfo)

        // monitor
        runCatching {
            if (!loggingEnabled) return@runCatching

            val platform = if (oldRouting.route.startsWith("rn/")) {
                MonitorPlatform.RN
            } else {
                MonitorPlatform.NATIVE
            }

            LoggingHolder.monitor.report(platform, "RoutingEnd", mapOf(
                "apprl" to oldRouting.route,
                "from_page" to oldRouting.fromPage,
                "to_page" to toPage,
                "route_type" to routeType(oldRouting.route)
            ))
        }

        // Cleared last, so the next startRouting counts as first and reports RoutingStart.
        currentRouting = null
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread, and posts it
     * otherwise.
     */
    override fun startRoutingAsync(apprl: String, fromPage: String, params: String) = UiThreadUtil.runOnUiThread(RoutingStartRunnable(this, apprl, fromPage, params))
    override fun endRoutingAsync(apprl: String, toPage: String) = UiThreadUtil.runOnUiThread(EndRoutingRunnable(this, apprl, toPage))

    /**
     * This overload calls endRouting directly in a lambda instead of using a runnable class.
     */
    override fun onRoutingEnd(apprl: String, toPage: String) = kotlin.run { UiThreadUtil.runOnUiThread { endRouting(apprl, toPage) } }
    override fun routeActivityAsync(activity: Activity, data: JsonObject, path: NavigationPath) = UiThreadUtil.runOnUiThread(RoutingActivityRunnable(path, this, activity, data))
    override fun onRoutingEnd(path: NavigationPath, intent: Intent) = UiThreadUtil.runOnUiThread(RoutingEndIntentRunnable(path, this, intent))

    override fun routeChangedAsync(from: NavigationPath, to: NavigationPath) = UiThreadUtil.runOnUiThread(RoutingChangeRunnable(from, to, this))
}
