/*
 * Creates the app's touch-enabled WebView through the WebApi service and reports, off the calling
 * thread, an impression-style tracking event that records when creation began. The service is
 * looked up once, on the first createWebView call, through a lazy property. createWebView takes
 * the timestamp and hands it to a Runnable on the IO thread pool. That Runnable calls
 * trackLoadUrl, which builds the event, logs it to the debug JSON serializer and the Splogger
 * logger, and then sends it through UserActionV3.
 */
package com.dalveren.app.container.web.apm.webview

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.container.web.api.WebApi
import com.dalveren.app.container.web.ui.webview.TouchWebView
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.splogger.api.SploggerProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.threadpool.ThreadPoolManager
import com.dalveren.threadpool.ThreadPoolType

object WebViewInitTracker {

    /**
     * Lazy initializer that resolves WebApi from ServiceRouter; the !! makes the first
     * createWebView throw if no WebApi is registered.
     */
    private class WebApiInitializer : Function0<WebApi> {
        override fun invoke(): WebApi {
            return ServiceRouter.instance.get(WebApi::class.java)!!
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls resolve the service once;
     * an initializer that throws is retried on the next access.
     */
    private val webApiLazy: Lazy<WebApi> = lazy(WebApiInitializer())

    fun createWebView(context: Context): TouchWebView {
        // Taken before the WebView is built, so the tracked time marks the start of creation, not
        // its end.
        val startTime = System.currentTimeMillis()
        // The cast throws ClassCastException if the service returns any other WebView type.
        val webView = webApiLazy.value.createTouchWebView(context) as TouchWebView
        ThreadPoolManager.instance.execute(ThreadPoolType.IO, TrackLoadUrlTask(startTime))
        return webView
    }

    private fun trackLoadUrl(startTime: Long, url: String) {
        // The data payload has the shape
        // {"viewed_objects":[{"start_loading_url_time":startTime}]}, a one-element array.
        val keyTracking = TrackingEvent(
            info = Info.InfoBuilder
                .builder()
                .withPageType("webview_init")
                .withOperation("impression")
                .withTargetType("start_loading_url")
                .withData(JsonObject().apply{
                    val jsonArray = JsonArray()
                    JsonObject().apply{
                        addProperty("start_loading_url_time", startTime)
                    }.let{jsonArray.add(it)}
                    add("viewed_objects", jsonArray)
                }).build()
        )
        try {
            // Runs only in debug builds; any error is swallowed so it cannot stop the event from
            // being sent.
            if (BuildConfig2.DEBUG) {
                GsonProvider.getGson().o(keyTracking.info)
            }
        } catch (ignored: Throwable) {

        }
        try {
            // The logger may be absent (null), and its errors are swallowed, for the same reason.
            SploggerProvider.getLogger()?.logInfo("trackWebViewLoadUrl", keyTracking.info)
        } catch (ignored: Throwable) {
        }
        UserActionV3.create(keyTracking).log()
    }

    /**
     * Carries the timestamp captured on the caller's thread into the IO pool task.
     */
    private class TrackLoadUrlTask(private val startTime: Long) : Runnable {
        override fun run() {
            trackLoadUrl(startTime, "")
        }
    }
}
