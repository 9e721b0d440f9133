/*
 * Starts a Cronet network service at most once, and only when a feature flag allows it, building
 * its configuration from remote config values, flags and callback-supplied values. init stores the
 * plugin context, tries to start, then subscribes to an event that retries the start, so a flag
 * that is off at launch can still enable Cronet later. The start runs on a background executor: it
 * prepares shared preferences, registers the service implementations with ServiceRouter, fills a
 * CronetConfig.Builder, starts the service and emits a completion event. isInitialized is set as
 * soon as that work is scheduled, so later calls return at once.
 */
package com.dalveren.android.plugincronet

import android.app.Application
import android.content.Context
import android.os.Process
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.base.PluginBase
import com.dalveren.commonbase.data.store.ConfigStore
import com.dalveren.cronet.config.CronetConfig
import com.dalveren.cronet.entity.Host
import com.dalveren.cronet.lib.service.CronetOptionsServiceImpl
import com.dalveren.cronet.lib.service.CronetServiceImpl
import com.dalveren.cronet.lib.utils.CronetPrefs
import com.dalveren.cronet.service.CronetFlags
import com.dalveren.cronet.service.CronetOptionsService
import com.dalveren.cronet.service.CronetService
import com.dalveren.core.context.PluginContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.core.servicerouter.data.RouteMode
import com.dalveren.core.servicerouter.data.ServiceRoute
import com.dalveren.sdk.SdkRegistry
import com.dalveren.sdk.event.Event
import com.dalveren.sdk.event.EventListener
import org.androidannotations.api.BackgroundExecutor
import org.json.JSONObject
import java.util.Objects

class CronetProvider : PluginBase() {

    /**
     * Created lazily by initService and read through the route lambdas, so the router hands out
     * whatever instance this field holds when a lookup runs.
     */
    private var cronetService: CronetService? = null
    private var cronetOptionsService: CronetOptionsService? = null

    /**
     * Volatile because initializeCronet can run from init and from the event listener, and each
     * caller must see a flag written by the other.
     */
    @Volatile
    private var isInitialized = false

    /**
     * Re-runs initializeCronet on each event; once a start has been scheduled, repeated events
     * return at the isInitialized check.
     */
    private val notifyDidInitializeCronet = object : EventListener {
        override fun onEvent(event: Event) {
            initializeCronet()
        }
    }

    /**
     * Runs on the background thread and uses cronetContext, so init must assign cronetContext
     * before this runs; an instance that already exists is kept rather than replaced.
     */
    private fun initService() {
        if (cronetService == null) {
            cronetService = CronetServiceImpl()
        }
        ServiceRouter.register(
            cronetContext,
            ServiceRoute(CronetService::class.java, RouteMode.NO)
        ) { cronetService }

        if (cronetOptionsService == null) {
            cronetOptionsService = CronetOptionsServiceImpl()
        }
        ServiceRouter.register(
            cronetContext,
            ServiceRoute(CronetOptionsService::class.java, RouteMode.NO)
        ) { cronetOptionsService }
    }

    private fun initializeCronet() {
        // The flag is set only after a start is scheduled, so a call that returns because the
        // flags are off leaves later calls free to try again.
        if (isInitialized) {
            return
        }

        // The "== true" comparison turns a missing CronetFlags service or module into false;
        // either source being on is enough to continue.
        val serviceFlag = ServiceRouter.get(
            CronetFlags::class.java
        )?.isEnabled("7ec2beddbad697884d9d3dcb7417be2839b08b8f4eae09c7c4010f0f698cb3c1") == true

        val toggleFlag = SdkRegistry.sdkModules?.danmakuPresenter
            ?.isFeatureOn("7ec2beddbad697884d9d3dcb7417be2839b08b8f4eae09c7c4010f0f698cb3c1") == true

        if (!serviceFlag && !toggleFlag) {
            return
        }

        BackgroundExecutor.execute {
            val application = app
            if (application != null) {
                // Each preference object is created only if still null, and the editor is built
                // from the preferences, so they must be set in this order; with no application,
                // both steps are skipped.
                if (CronetPrefs.sharedPreferences == null) {
                    CronetPrefs.sharedPreferences = application.getSharedPreferences(
                        "network_cronet_pref",
                        Context.MODE_PRIVATE
                    )
                }
                if (CronetPrefs.editor == null) {
                    CronetPrefs.editor = CronetPrefs.sharedPreferences.edit()
                }
            }

            // Must come before the CronetOptionsService lookup below, which only finds the service
            // once this registration is done.
            initService()

            val builder = CronetConfig.Builder()

            val enabled = ServiceRouter.get(
                CronetFlags::class.java
            )?.isEnabled("88c3d94c9d87b1100e09a639920905fd9f1d2603a1acde2fc7c928c16c3be221") == true

            val toggleFlag2 = SdkRegistry.sdkModules?.danmakuPresenter
                ?.isFeatureOn("88c3d94c9d87b1100e09a639920905fd9f1d2603a1acde2fc7c928c16c3be221") == true

            builder.isEnabled = enabled || toggleFlag2
            val list = ServiceRouter
                .get(ConfigStore::class.java)
                ?.getConfig(QuicHintsType(), "cronetQuicHints", null)
                ?.mapNotNull {
                    // Each hint must be "domain,port,alternatePort": "host,443,443" becomes
                    // Host("host", 443, 443), while "host,443" (two parts) or "host,x,443" (toInt
                    // throws) is dropped.
                    val params = it.split(",")
                    if (params.size != 3) return@mapNotNull null
                    try {
                        val domain = params[0]
                        val port = params[1].toInt()
                        val alternatePort = params[2].toInt()
                        Host(domain, port, alternatePort)
                    } catch (e: Exception) {
                        null
                    }
                }
            if (list != null && list.isNotEmpty()) {
                builder.quicHints.addAll(list)
            }
            // Falls back to 1024 * 1024 = 1048576 when the config store is missing; the value is
            // logged only when the store answers.
            builder.cacheMaxSize = ServiceRouter
                .get(ConfigStore::class.java)
                ?.getConfig(CacheMaxSizeType(), "cronetCacheMaxSize", 1024 * 1024L)
                ?.also {
                    AppLogger.log("cronet ccms cache max size $it ")
                } ?: (1024 * 1024L)

            val forceTimeoutHosts = ServiceRouter
                .get(ConfigStore::class.java)
                ?.getConfig(ForceTimeoutHostsType(), "cronetForceTimeoutHosts", null)
            if (forceTimeoutHosts != null && forceTimeoutHosts.isNotEmpty()) {
                builder.forceTimeoutHosts.addAll(forceTimeoutHosts)
            }

            val connectTimeoutRetryIntervals = ServiceRouter
                .get(ConfigStore::class.java)
                ?.getConfig(ConnectTimeoutRetryIntervalsType(), "cronetConnectTimeoutRetryIntervals", null)
            if (connectTimeoutRetryIntervals != null && connectTimeoutRetryIntervals.isNotEmpty()) {
                builder.connectTimeoutRetryIntervals.addAll(connectTimeoutRetryIntervals)
            }
            builder.hashOne = coStreamerCallback.get("0135a82ae7f0e80297db768f1cc5b2a4fa0868ac5ddffa01a4a7ebdfe6545276")
            builder.hashTwo = coStreamerCallback.get("970f24941ac633c118ce4f3a9ad583eee659b7ab267ec5339de4a4e00d7afb9d")
            builder.hashThree = coStreamerCallback.get("708d96f0177fa74a871251a7a0c23497bd0ea3e47ee98c49e6e75405eaa48768")
            builder.hashFour = coStreamerCallback.get("d4144881f58a425c3cffe93fd58e2b9961dd69f718fb205c967ea2af9a8bc0be")
            val cachePathWhitelist = ServiceRouter
                .get(ConfigStore::class.java)
                ?.getConfig(CachePathWhitelistType(), "cronetCachePathWhitelist", null)
            if (cachePathWhitelist != null && cachePathWhitelist.isNotEmpty()) {
                builder.cachePathWhitelist.addAll(cachePathWhitelist)
            }

            builder.hashFive = coStreamerCallback.get("48367f8e8d7669a7afff7a228d3c10e577c182407b109bf01cee9b261f3d145f")
            // Defaults to Process.THREAD_PRIORITY_BACKGROUND when the store is absent or returns
            // null.
            val threadPriority = ServiceRouter
                    .get(ConfigStore::class.java)
                    ?.getConfig(ThreadPriorityType(), "cronetThreadPriority",  Process.THREAD_PRIORITY_BACKGROUND)
                    ?.also {
                        AppLogger.log("cronet network thread(Only one thread) priority: $it ")
                    } ?: (Process.THREAD_PRIORITY_BACKGROUND)
            builder.threadPriority = threadPriority
            val values = JSONObject()
            // "or" is Kotlin's non-short-circuit boolean or, so both flag sources are queried
            // before the block runs.
            if (
                (ServiceRouter.get(
                    CronetFlags::class.java
                )?.isEnabled("970f24941ac633c118ce4f3a9ad583eee659b7ab267ec5339de4a4e00d7afb9d") == true)
                or (SdkRegistry.sdkModules?.danmakuPresenter?.isFeatureOn("970f24941ac633c118ce4f3a9ad583eee659b7ab267ec5339de4a4e00d7afb9d") == true)
            ) {
                var controlList: List<CongestionControl>? = null
                try {
                    ServiceRouter
                        .get(CronetOptionsService::class.java)
                        ?.optionsJson()?.also {
                            // Options JSON entries go in first, so any congestion-control entry
                            // with the same key, put later, replaces them in values; a non-string
                            // value throws and the catch skips the remaining keys.
                            val json = JSONObject(it)
                            json.keys().forEach { key ->
                                values.put(key, json.get(key) as String)
                            }
                        }
                } catch (e: Exception) {
                    e.message
                }

                ServiceRouter
                    .get(ConfigStore::class.java)
                    ?.getConfig(CongestionControlType(), "cronetCongestionControl", null)
                    ?.run {
                        // Entries parsed before a failure are kept
                        controlList = ArrayList<CongestionControl>().also { parsed ->
                            try {
                                // Only two-part "key,value" entries are kept; an exception stops
                                // parsing but leaves earlier entries in parsed.
                                forEach {
                                    val params = it.split(",")
                                    if (params.size == 2) {
                                        parsed.add(CongestionControl(params[0], params[1]))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                controlList?.forEach {
                    values.put(it.key(), it.value())
                }
            }


            // Copies every collected option into the builder's extra headers; a failing cast ends
            // the copy, keeping only the keys already copied.
            try {
                values.keys().forEach { key ->
                    values.get(key)?.let { value ->
                        builder.extraHeaders[key] = value as String
                    }
                }
            } catch (e: Exception) {
            }

            // The config is built only after every builder field is set, so each setting above
            // must come before this line.
            val config = CronetConfig(builder).also {
                // Results are unused
                Objects.toString(it.quicHints)
                Objects.toString(it.connectTimeoutRetryIntervals)
                Objects.toString(it.hashOne)
                Objects.toString(it.hashFour)
                it.extraHeaders.toString()
            }
            // Does nothing if cronetService is still null; the completion event is emitted whether
            // or not a service was started.
            cronetService?.start(app, config)
            notifyAppEvent()
        }
        // Set on the calling thread right after scheduling, before the background start finishes,
        // so a second call cannot queue a second start.
        isInitialized = true
    }

    override fun init(app: Application) {
        super.init(app)
        // Assigned before initializeCronet because the background task's initService registers
        // routes with this context.
        cronetContext = pluginContext
        initializeCronet()
        registerEmitObservers()
    }

    private fun notifyAppEvent() {
        SdkRegistry.getEventBus().emit("notifyCronetInitFinisehed", Event())
    }

    private fun registerEmitObservers() {
        SdkRegistry.getEventBus().subscribe("notifyDidInitializeCronet", notifyDidInitializeCronet)
    }

    /**
     * Readable from anywhere but settable only inside this class; reading it before init runs
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var cronetContext: PluginContext
            private set
    }
}
