package com.dalveren.shopeetracker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dalveren.autotracker.PageTracker
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.data.mmap.MMAPProcessor
import com.dalveren.shopeetracker.eventhandler.CacheManager
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.LoggerHandler

/**
 * The tracking SDK. Until initialize runs, the trackers only record that they were called; after
 * it, events are cached in the SDK's database and sent in batches to trackingUrl (and APMS
 * records to apmsTrackingUrl), where URLConvert derives each event type's endpoint.
 */
class ShopeeTracker private constructor() {
    /** Told of each batch the senders post. */
    interface TrackLogger {
        fun onStartSendEvents(message: String, events: List<CacheModel>)

        fun onSuccessSendEvents(message: String, events: List<CacheModel>)

        fun onErrorSendEvents(message: String, e: Exception, events: List<CacheModel>)
    }

    lateinit var context: Context
    lateinit var trackingMeta: TrackingMeta
    var trackingUrl: String = ""
    var apmsTrackingUrl: String? = null
    var configInstance: ShopeeTrackerConfigInterface? = null
    var isEnableZstd = true
    var ubtMMAPProcess: MMAPProcessor? = null

    var handler: LoggerHandler? = LoggerHandler { Logger.debug("TrackingSDK", it) }

    var trackLogger: TrackLogger? = object : TrackLogger {
        override fun onStartSendEvents(message: String, events: List<CacheModel>) =
            Logger.debug("TrackingSDK", "send ${events.size} events, $message")

        override fun onSuccessSendEvents(message: String, events: List<CacheModel>) =
            Logger.debug("TrackingSDK", "sent ${events.size} events, $message")

        override fun onErrorSendEvents(message: String, e: Exception, events: List<CacheModel>) =
            Logger.warn("TrackingSDK failed to send ${events.size} events, $message: $e")
    }

    /** Whether one of the app's activities is started. */
    @Volatile
    var isForeground = false
        private set

    /** Hands each logged UBT event to the reader of a validation tool, when one listens. */
    @Volatile
    var readValidateListener: ((String) -> Unit)? = null

    fun readValidateData(model: String) {
        readValidateListener?.invoke(model)
    }

    private val foregroundCallbacks = object : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            isForeground = ++started > 0
        }

        override fun onActivityStopped(activity: Activity) {
            started = maxOf(0, started - 1)
            isForeground = started > 0
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        @JvmField
        val instance = ShopeeTracker()

        @Volatile
        private var initialized = false

        @JvmStatic
        fun getInstance(): ShopeeTracker = instance

        @JvmStatic
        fun isInitialized(): Boolean = initialized

        /** The application the SDK runs for. */
        private var application: Application? = null

        /**
         * Starts the SDK for the application: its tracking meta, server and config, and the
         * foreground and page trackers on its activities. Once per process it also opens the
         * memory-mapped store where its native library loads, drops old cached events and starts
         * the send schedule.
         */
        @JvmStatic
        @Synchronized
        fun initialize(
            application: Application,
            meta: TrackingMeta,
            trackingUrl: String,
            apmsTrackingUrl: String?,
            config: ShopeeTrackerConfigInterface?
        ) {
            if (this.application === application) return
            this.application = application
            instance.context = application
            instance.trackingMeta = meta
            instance.trackingUrl = trackingUrl
            instance.apmsTrackingUrl = apmsTrackingUrl
            instance.configInstance = config
            application.registerActivityLifecycleCallbacks(instance.foregroundCallbacks)
            PageTracker.register(application)
            if (initialized) return
            instance.ubtMMAPProcess = try {
                MMAPProcessor(1024 * 1024, 0, application.filesDir.path, "ubt_mmap")
            } catch (e: Throwable) {
                Logger.debug("TrackingSDK", "memory-mapped store unavailable: $e")
                null
            }
            initialized = true
            CacheManager.deleteLegacyType()
            CacheManager.deleteLegacyData()
            instance.ubtMMAPProcess?.flush()
            EventSendScheduler.start()
        }
    }
}
