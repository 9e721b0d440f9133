/*
 * Entry to the monitoring SDK. The app starts it with its reporting (ApmReporter.start): from then
 * on the SDK's modules read the application from AppContext, the page info follows the screen in
 * front, and the power module uploads its pending reports again when the network changes. Custom
 * events and non-fatal reports are sent to the APM collector as portal reports, in the
 * background. The collector can't be had here: the system property luban.collector.url points the
 * SDK's uploads at a stand-in on this machine.
 */
package com.dalveren.luban

import android.app.Activity
import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import com.dalveren.luban.api.custom.ICustomEvent
import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.base.gson.GsonHolder
import com.dalveren.luban.common.constant.PatronusUrls
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.page.PageTrackingProvider
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.power.upload.LogUploader
import com.dalveren.luban.report.reporter_http.OkHttpReporter
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.threads.AppDispatchers
import com.dalveren.luban.threads.AppScope
import com.dalveren.luban.toggle.ToggleConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object LuBanSDK {
    /** The setting that points the SDK's uploads at a collector on this machine. */
    const val COLLECTOR_URL = "luban.collector.url"

    private val customEvents = CustomEvents()
    private val pageInfo = PageInfo()
    private val nonFatal = NonFatal()

    init {
        // The route passes requests through unchanged while the setting is not set.
        OkHttpReporter.useOutHttpClient = true
        OkHttpReporter.outHttpClientProvider = { OkHttpClient.Builder().addInterceptor(CollectorRoute()).build() }
    }

    /** Starts monitoring in the application, once for each application. */
    @JvmStatic
    @Synchronized
    fun init(application: Application) {
        if (AppContext.context === application) return
        AppContext.context = application
        application.registerActivityLifecycleCallbacks(pageInfo)
        application.registerReceiver(
            LogUploader.networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    @JvmStatic
    fun customEvent() = customEvents

    @JvmStatic
    fun pageInfo() = pageInfo

    @JvmStatic
    fun nonFatal() = nonFatal

    /** Sends a portal report of that event type with its own fields, in the background. */
    private fun report(eventType: String, fields: Map<String, Any?>) {
        val param = PortalEvent(eventType, fields)
        AppScope.launch(if (ToggleConfig.useAppDispatchers) AppDispatchers.low else Dispatchers.IO) {
            PortalReporter.report(param, 0)
        }
    }

    /** Custom events, each of a numeric type. */
    class CustomEvents internal constructor() {
        fun newEvent(type: Int): ICustomEvent = Event(type)
    }

    /**
     * The page the user is on, as monitoring names it: the page that the screen in front reports
     * through its page tracking, or empty while that screen reports none.
     */
    class PageInfo internal constructor() : ActivityLifecycleListener {
        @Volatile
        var pageId = ""
            private set

        override fun onActivityResumed(activity: Activity) {
            pageId = (activity as? PageTrackingProvider)?.getPageTracking()?.getPageInfo()?.pageId ?: ""
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** Reports of errors that the app caught and lived through. */
    class NonFatal internal constructor() {
        fun reportException(throwable: Throwable) {
            report("non_fatal", exceptionFields(throwable))
        }

        fun reportCriticalException(throwable: Throwable, code: String, extras: Map<String, String>) {
            report("critical_non_fatal", exceptionFields(throwable) + mapOf("code" to code, "extras" to extras))
        }

        private fun exceptionFields(throwable: Throwable) = mapOf(
            "exception" to throwable.javaClass.name,
            "message" to throwable.message,
            "stackTrace" to throwable.stackTrace.map { it.toString() }
        )
    }

    private class Event(private val type: Int) : ICustomEvent {
        private val dimensions = ArrayList<String>()

        override fun putDimension(value: String): ICustomEvent {
            dimensions.add(value)
            return this
        }

        override fun report() {
            report("custom_event", mapOf("type" to type, "dimensions" to dimensions.toList()))
        }
    }

    /** A portal report: the common part of every report, then the event's own fields. */
    private class PortalEvent(private val eventType: String, private val fields: Map<String, Any?>) : UploadParam {
        private val json: String? = GsonHolder.toJson(
            linkedMapOf(
                "eventType" to eventType,
                "reportTime" to System.currentTimeMillis(),
                "context" to PortalUtils.getContext(),
                "pageInfo" to PortalUtils.getPageInfo(),
                "user" to PortalUtils.getUser(),
                "app" to PortalUtils.getApp(),
                "device" to PortalUtils.getDevice(),
                "session" to PortalUtils.getSession()
            ) + fields
        )

        override fun getData(): IEventData? = null

        override suspend fun getPbData(): DataOuterClass.Data? = null

        override suspend fun getJsonData(): String? = json

        override suspend fun mapToJsonData(): String? = json

        override suspend fun mapToPbData(): DataOuterClass.Data? = null

        override fun reportUrl() =
            "${PatronusUrls.buildBaseUrl()}/receiver/api/v1/receiver/android/$eventType/${AppUtils.getAppId()}"

        override fun taskName() = eventType

        override fun isHTTPData() = true

        override fun isPbData() = false
    }

    /** Sends each request to the collector that the setting names, keeping its path and query. */
    private class CollectorRoute : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val collector = System.getProperty(COLLECTOR_URL)?.toHttpUrl() ?: return chain.proceed(chain.request())
            val url = chain.request().url.newBuilder()
                .scheme(collector.scheme)
                .host(collector.host)
                .port(collector.port)
                .build()
            return chain.proceed(chain.request().newBuilder().url(url).build())
        }
    }
}
