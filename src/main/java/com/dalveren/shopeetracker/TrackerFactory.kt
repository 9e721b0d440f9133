/*
 * Wraps five concrete tracker implementations so that every call first checks whether
 * ShopeeTracker is initialized. Callers get a wrapper from the static accessors on TrackerFactory.
 * Each wrapper method either forwards its arguments unchanged to the matching private
 * implementation or, before initialization, passes a fixed "Tracker.method" label to
 * PreInitCallBuffer. The implementations are single instances created with the factory object and
 * shared by every caller. The check runs on each call, so fetching a tracker before initialization
 * is fine; only the moment of each individual call decides whether it is forwarded.
 */
package com.dalveren.shopeetracker

import android.os.Bundle
import com.dalveren.apms.ApmsTracker
import com.dalveren.apms.DefaultApmsTracker
import com.dalveren.datapoint.DataPointReporter
import com.dalveren.datapoint.DataPointUploader
import com.dalveren.datapoint.model.DataPoint
import com.dalveren.monitor.PreInitCallBuffer
import com.dalveren.monitor.network.NetworkLogSink
import com.dalveren.monitor.network.NetworkLogger
import com.dalveren.monitor.network.model.EventData2
import com.dalveren.monitor.network.model.HttpMetricData
import com.dalveren.realtime.RealtimeBehaviorTracker
import com.dalveren.realtime.UserBehaviorTracker
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig
import com.dalveren.ubt.DefaultUbtTracker
import com.dalveren.ubt.UbtTracker
import org.json.JSONArray

/**
 * As a Kotlin object, the five implementations below are built once. This happens on first access
 * to TrackerFactory or to any nested wrapper, since the wrappers read these private fields.
 */
object TrackerFactory {
    /**
     * The real implementations are private vals, so outside code reaches them only through the
     * guarded wrappers, and they are never reassigned after construction.
     */
    private val dataPointImpl: DataPointReporter = DataPointUploader()
    private val performanceImpl: NetworkLogSink = NetworkLogger()
    private val apmsTrackerImpl: ApmsTracker = DefaultApmsTracker()
    private val ubtTrackerImpl: UbtTracker = DefaultUbtTracker()
    private val realtimeTrackerImpl: UserBehaviorTracker = RealtimeBehaviorTracker()

    @JvmStatic
    val dataPoint: DataPointReporter
        get() = GuardedDataPointTracker
    /**
     * This is declared as a function rather than a property, but Java still sees the same static
     * getPerformance() shape as the property getters.
     */
    @JvmStatic
    fun getPerformance(): NetworkLogSink = GuardedPerformanceTracker
    @JvmStatic
    val apmsTracker: ApmsTracker
        get() = GuardedAPMSTracker
    /**
     * Unlike the other accessors, this returns TrackingUtil itself, with no initialization guard
     * in front of it.
     */
    @JvmStatic
    val helper: TrackingUtil
        get() = TrackingUtil
    @JvmStatic
    fun getUbtTracker(): UbtTracker = GuardedUBTTracker
    @JvmStatic
    val realtimeTracker: UserBehaviorTracker
        get() = GuardedRealtimeTracker

    // The guarded trackers forward to the real ones only after ShopeeTracker is initialized;
    // earlier calls are just recorded by name.

    object GuardedDataPointTracker : DataPointReporter {
        /**
         * Before initialization the DataPoint never reaches the buffer; only the label is passed,
         * so the call's data is not kept.
         */
        override fun log(dataPoint: DataPoint) =
            if (ShopeeTracker.isInitialized()) dataPointImpl.log(dataPoint) else PreInitCallBuffer.recordPreInitCall("DataPoint.log")
    }

    /**
     * All three log overloads record the same "Performance.log" label, so the buffer cannot tell
     * which overload ran before initialization.
     */
    object GuardedPerformanceTracker : NetworkLogSink {
        /**
         * The parameter is nullable. Once initialized, a null EventData2 passes straight through
         * to performanceImpl, because this wrapper does not filter it.
         */
        override fun log(data: EventData2?) =
            if (ShopeeTracker.isInitialized()) performanceImpl.log(data) else PreInitCallBuffer.recordPreInitCall("Performance.log")

        override fun log(data: HttpMetricData) =
            if (ShopeeTracker.isInitialized()) performanceImpl.log(data) else PreInitCallBuffer.recordPreInitCall("Performance.log")

        override fun log(datas: List<EventData2>) =
            if (ShopeeTracker.isInitialized()) performanceImpl.log(datas) else PreInitCallBuffer.recordPreInitCall("Performance.log")
    }

    /**
     * Both APMS methods take raw ByteArray payloads. Before initialization the bytes are not
     * buffered; at most the label is recorded.
     */
    object GuardedAPMSTracker : ApmsTracker {
        override fun log(data: ByteArray) =
            if (ShopeeTracker.isInitialized()) apmsTrackerImpl.log(data) else PreInitCallBuffer.recordPreInitCall("APMS.log")

        /**
         * Before initialization this returns false and, unlike log, records nothing in
         * PreInitCallBuffer. A synchronous caller therefore sees a plain failure result.
         */
        override fun syncLog(data: ByteArray): Boolean =
            if (ShopeeTracker.isInitialized()) apmsTrackerImpl.syncLog(data) else false
    }

    /**
     * This covers the full UbtTracker surface. Overloads with and without pub_id and
     * pub_context_id share one label; for example, both click forms record "UBT.click".
     */
    object GuardedUBTTracker : UbtTracker {
        override fun click(
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.click(pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.click")

        override fun click(
            pub_id: String,
            pub_context_id: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.click(pub_id, pub_context_id, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.click")

        /**
         * Before initialization this returns a fresh, empty JSONArray and records nothing. Callers
         * get a zero-length result rather than null, so iteration over it simply does nothing.
         */
        override fun fetchRCMDEvent(configs: List<RCMDFetchConfig>): JSONArray =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.fetchRCMDEvent(configs) else JSONArray()

        override fun impression(
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.impression(pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.impression")

        override fun impression(
            pub_id: String,
            pub_context_id: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.impression(pub_id, pub_context_id, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.impression")

        /**
         * The bridge body map goes only to ubtTrackerImpl. Before initialization the body is
         * dropped and only "UBT.receiveEventFromBridge" is recorded.
         */
        override fun receiveEventFromBridge(body: Map<String, Any>) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.receiveEventFromBridge(body) else PreInitCallBuffer.recordPreInitCall("UBT.receiveEventFromBridge")

        /**
         * The Bundle is forwarded only after initialization. A traffic source set earlier is
         * reduced to the "UBT.setTrafficSource" label and never applied to ubtTrackerImpl.
         */
        override fun setTrafficSource(bundle: Bundle) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.setTrafficSource(bundle) else PreInitCallBuffer.recordPreInitCall("UBT.setTrafficSource")

        override fun trackEvent(
            operation: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackEvent(operation, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.trackEvent")

        /**
         * Parameter order differs from the short overload: pub_id and pub_context_id come first,
         * then operation. The call forwards them in that same order.
         */
        override fun trackEvent(
            pub_id: String,
            pub_context_id: String,
            operation: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackEvent(
                pub_id,
                pub_context_id,
                operation,
                pageType,
                pageSection,
                targetType,
                map
            ) else PreInitCallBuffer.recordPreInitCall("UBT.trackEvent")

        /**
         * All three trackEvent overloads map to the "UBT.trackEvent" label. A pre-init count of
         * that label therefore adds up calls from any of them.
         */
        override fun trackEvent(source: EventDataSource) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackEvent(source) else PreInitCallBuffer.recordPreInitCall("UBT.trackEvent")

        /**
         * The page and section duration calls are each checked on their own. If initialization
         * completes mid-page, a page end can be forwarded even though its page start was only
         * recorded as a label.
         */
        override fun trackPageEnd(model: PageEndModel) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackPageEnd(model) else PreInitCallBuffer.recordPreInitCall("UBT.trackPageEnd")

        override fun trackPageStart(model: PageStartModel) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackPageStart(model) else PreInitCallBuffer.recordPreInitCall("UBT.trackPageStart")

        override fun trackPageUpdate(model: PageUpdateModel) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackPageUpdate(model) else PreInitCallBuffer.recordPreInitCall("UBT.trackPageUpdate")

        override fun trackSectionHidden(model: SectionHiddenModel) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackSectionHidden(model) else PreInitCallBuffer.recordPreInitCall("UBT.trackSectionHidden")

        override fun trackSectionShow(model: SectionShowModel) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.trackSectionShow(model) else PreInitCallBuffer.recordPreInitCall("UBT.trackSectionShow")

        override fun view(
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.view(pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.view")

        override fun view(
            pub_id: String,
            pub_context_id: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) ubtTrackerImpl.view(pub_id, pub_context_id, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("UBT.view")
    }

    /**
     * This guards the realtime implementation with the same pattern. Its labels use the
     * "Realtime." prefix, so a click before initialization records "Realtime.click" and stays
     * distinct from "UBT.click".
     */
    object GuardedRealtimeTracker : UserBehaviorTracker {
        override fun click(
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.click(pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.click")

        override fun click(
            pub_id: String,
            pub_context_id: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.click(pub_id, pub_context_id, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.click")

        override fun impression(
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.impression(pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.impression")

        override fun impression(
            pub_id: String,
            pub_context_id: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.impression(pub_id, pub_context_id, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.impression")

        /**
         * This forwards to realtimeTrackerImpl only. The UBT wrapper's receiveEventFromBridge
         * forwards to a different implementation, so one call reaches one tracker, not both.
         */
        override fun receiveEventFromBridge(body: Map<String, Any>) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.receiveEventFromBridge(body) else PreInitCallBuffer.recordPreInitCall("Realtime.receiveEventFromBridge")

        override fun trackEvent(
            operation: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.trackEvent(operation, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.trackEvent")

        override fun trackEvent(
            pub_id: String,
            pub_context_id: String,
            operation: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.trackEvent(
                pub_id,
                pub_context_id,
                operation,
                pageType,
                pageSection,
                targetType,
                map
            ) else PreInitCallBuffer.recordPreInitCall("Realtime.trackEvent")

        /**
         * As in the UBT wrapper, all three trackEvent overloads share the "Realtime.trackEvent"
         * label.
         */
        override fun trackEvent(source: EventDataSource) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.trackEvent(source) else PreInitCallBuffer.recordPreInitCall("Realtime.trackEvent")

        override fun view(
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.view(pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.view")

        /**
         * This is the last realtime overload. The wrapper overrides no page-duration,
         * traffic-source or RCMD methods, so those guards exist only on GuardedUBTTracker.
         */
        override fun view(
            pub_id: String,
            pub_context_id: String,
            pageType: String,
            pageSection: String,
            targetType: String,
            map: Map<String, Any>?
        ) =
            if (ShopeeTracker.isInitialized()) realtimeTrackerImpl.view(pub_id, pub_context_id, pageType, pageSection, targetType, map) else PreInitCallBuffer.recordPreInitCall("Realtime.view")
    }
}
