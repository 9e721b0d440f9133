package com.dalveren.app.ui.proxy

import com.google.gson.Gson
import com.dalveren.shopeetracker.TrackerFactory

/**
 * Follows the app's opening by a deep link: once a deep link is tracked, the first page view
 * after it is reported as "<page_type>_view", and each page view as "track_<page_type>_view", on
 * the realtime tracker, with the operations in between; viewCache keeps when each was first seen
 * (ms).
 */
object DeepLinkTrackerProxy {
    @Volatile
    var enabled = true

    @JvmField
    val jsonConverter = Gson()

    /** A deep link was opened and no page has been viewed since. */
    @Volatile
    var pageViewPending = false

    @Volatile
    var pageViewFlag = false

    @JvmField
    val viewCache = ViewCache()

    class ViewCache {
        private val times = LinkedHashMap<String, Long>()

        @Synchronized
        fun put(name: String, time: Long) {
            times[name] = time
        }

        @Synchronized
        fun has(name: String): Boolean = name in times
    }

    /** Whether the steps of a deep link's handling are recorded as points and spans. */
    @Volatile
    var recordSteps = false

    /** When the deep link now handled was tracked (ms); its spans start there. */
    @Volatile
    var deepLinkTime = 0L

    /** The time (ms) at which each step of the deep link's handling happened. */
    @JvmField
    val points = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** How long (ms) each span of the deep link's handling took. */
    @JvmField
    val spans = java.util.concurrent.ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    fun isTrackingEnabled(): Boolean = enabled

    fun isRecordingPoints(): Boolean = recordSteps

    fun isRecordingSpans(): Boolean = recordSteps

    /** The time now (ms), less the offset. */
    @JvmOverloads
    fun timestamp(offset: Long = 0L): Long = currentTimestamp() - offset

    /** Records a span, by default from the deep link's tracking to now. */
    @JvmOverloads
    fun recordSpan(name: String, start: Long = deepLinkTime, end: Long = currentTimestamp()) {
        spans[name] = end - start
    }

    @JvmStatic
    fun isCacheEnabled(): Boolean = enabled

    @JvmStatic
    fun isRealtimeEnabled(): Boolean = enabled

    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()

    @JvmStatic
    fun trackDeepLink(url: String?) {
        if (!enabled || url.isNullOrEmpty()) return
        pageViewPending = true
        pageViewFlag = true
        deepLinkTime = currentTimestamp()
        TrackerFactory.realtimeTracker.trackEvent("deeplink_open", "", "", "", mapOf("url" to url))
    }

    /** The product page that a deeplink opened has mounted. */
    fun onPdpDidMount() {
        if (enabled) reportView("pdp_did_mount")
    }

    @JvmStatic
    fun reportView(name: String) {
        TrackerFactory.realtimeTracker.trackEvent("deeplink_view", name, "", "", null)
    }

    @JvmStatic
    fun trackOperation(pageType: String, operation: String, targetType: String) {
        if (!pageViewPending) return
        TrackerFactory.realtimeTracker.trackEvent("deeplink_operation", pageType, "", targetType, mapOf("operation" to operation))
    }
}
