/*
 * Turns tracking calls into events and sends most of them through logEvent, which drops an event
 * unless EventLogger's strategy check passes. The click, impression, view and generic calls, raw
 * bridge maps and EventDataSource objects all become EventBuilder instances on that path. Page and
 * section duration calls skip the check and go straight to DurationManager, and recommendation
 * fetches go to RCMDHandler. setTrafficSource schedules a UTM report task through the ANR handler
 * proxy, or else on the global pool or the data-service executor. The instance holds no state of
 * its own.
 */
package com.dalveren.ubt

import android.os.Bundle
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.thread.ThreadHookSwitch
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.shopeetracker.duration.DurationManager
import com.dalveren.shopeetracker.duration.model.PageEndModel
import com.dalveren.shopeetracker.duration.model.PageStartModel
import com.dalveren.shopeetracker.duration.model.PageUpdateModel
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel
import com.dalveren.shopeetracker.duration.model.SectionShowModel
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.interfaces.RunnableFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig
import com.dalveren.shopeetracker.rcmd.RCMDHandler
import com.dalveren.ubt.model.EventBuilder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import org.json.JSONArray

/**
 * Each UbtTracker method either builds an EventBuilder and calls logEvent, or forwards its
 * argument to another manager unchanged.
 */
class DefaultUbtTracker : UbtTracker {
    /**
     * The four overloads without pub ids set only the type, page type, page section and target
     * type, and pass map through as ssid, so a null map reaches the builder as a null ssid.
     */
    @Deprecated("")
    override fun click(pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?) {
        logEvent(
            EventBuilder(
                type = "click",
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map
            )
        )
    }

    @Deprecated("")
    override fun impression(
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        logEvent(
            EventBuilder(
                type = "impression",
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map
            )
        )
    }

    /**
     * Unlike click, impression and view, which use fixed type strings, this overload uses
     * operation as the event type as given.
     */
    @Deprecated("")
    override fun trackEvent(
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        logEvent(
            EventBuilder(
                type = operation,
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map
            )
        )
    }

    @Deprecated("")
    override fun view(pageType: String, pageSection: String, targetType: String, map: Map<String, Any>?) {
        logEvent(
            EventBuilder(
                type = "view",
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map
            )
        )
    }

    /**
     * These four overloads match the ones above but also fill pub_id and pub_context_id on the
     * builder.
     */
    @Deprecated("")
    override fun click(
        pub_id: String,
        pub_context_id: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        logEvent(
            EventBuilder(
                type = "click",
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map,
                pub_id = pub_id,
                pub_context_id = pub_context_id
            )
        )
    }

    @Deprecated("")
    override fun impression(
        pub_id: String,
        pub_context_id: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        logEvent(
            EventBuilder(
                type = "impression",
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map,
                pub_id = pub_id,
                pub_context_id = pub_context_id
            )
        )
    }

    @Deprecated("")
    override fun trackEvent(
        pub_id: String,
        pub_context_id: String,
        operation: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        logEvent(
            EventBuilder(
                type = operation,
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map,
                pub_id = pub_id,
                pub_context_id = pub_context_id
            )
        )
    }

    @Deprecated("")
    override fun view(
        pub_id: String,
        pub_context_id: String,
        pageType: String,
        pageSection: String,
        targetType: String,
        map: Map<String, Any>?
    ) {
        logEvent(
            EventBuilder(
                type = "view",
                page_type = pageType,
                page_section = pageSection,
                target_type = targetType,
                ssid = map,
                pub_id = pub_id,
                pub_context_id = pub_context_id
            )
        )
    }

    /**
     * Returns the JSONArray built by RCMDHandler as is, with no filtering or logging here.
     */
    override fun fetchRCMDEvent(configs: MutableList<RCMDFetchConfig>): JSONArray {
        return RCMDHandler.fetchData(configs)
    }

    /**
     * Reads a loosely typed map, such as one from a web bridge, and treats any key whose value has
     * the wrong type as absent. No error is raised for a wrong type.
     */
    override fun receiveEventFromBridge(body: Map<String, Any?>) {
        val type = body["operation"] as? String
        // A missing, non-string or empty "operation" drops the whole event before any other field
        // is read.
        if (type.isNullOrEmpty()) return
        val pageType = body["page_type"] as? String
        val targetType = body["target_type"] as? String
        val pageSection = body["page_section"] as? String
        val ssid = body["data"] as? Map<String, Any?>
        val pubId = body["pub_id"] as? String
        val pubContextId = body["pub_context_id"] as? String
        // Any numeric type is accepted and narrowed to Long, so an integer 42 becomes 42L and a
        // double 12.9 becomes 12.
        val trackerId = (body["tracker_id"] as? Number)?.toLong()
        val positionId = body["position_id"] as? String
        val targetProperty = body["target_property"] as? Map<String, Any?>
        val targetTypeExt = body["target_type_ext"] as? String
        val targetPropertyExt = body["target_property_ext"] as? Map<String, Any?>
        val domain = body["domain"] as? String
        val userAgent = body["user_agent"] as? String
        // Prefer "timestamp", then "event_timestamp", otherwise use current time
        val timestampLong = (body["timestamp"] as? Long)
        // Only values already boxed as Long are taken, so a timestamp supplied as an Integer or
        // Double falls through to "event_timestamp" and then to the current time.
        var timestamp = timestampLong ?: (body["event_timestamp"] as? Long)
            ?: System.currentTimeMillis()
        val beGroupId = body["be_group_id"] as? List<String>
        val adsInfo = body["ads_info"] as? Map<String, Any?>
        val itemInfo = body["item_info"] as? Map<String, Any?>
        var platformImplementation = body["platform_implementation"] as? String
        // An explicit "platform_implementation" wins. Otherwise "source" is used, and if both are
        // missing the value is "android". For example, a body with only source="web" yields "web".
        if (platformImplementation == null) {
            val source = body["source"] as? String
            platformImplementation = source ?: "android"
        }
        // Every parsed value, null or not, is passed by name, so fields missing from the body
        // reach the builder as null. The exception is timestamp, which always has a value.
        val event = EventBuilder(
            type = type,
            page_type = pageType,
            page_section = pageSection,
            target_type = targetType,
            ssid = ssid,
            platform_implementation = platformImplementation,
            domain = domain,
            user_agent = userAgent,
            timestamp = timestamp,
            pub_id = pubId,
            pub_context_id = pubContextId,
            tracker_id = trackerId,
            position_id = positionId,
            target_property = targetProperty,
            target_type_ext = targetTypeExt,
            target_property_ext = targetPropertyExt,
            be_group_id = beGroupId,
            ads_info = adsInfo,
            item_info = itemInfo
        )
        logEvent(event)
    }

    override fun trackEvent(source: EventDataSource) {
        // Starts from a builder with default arguments and lets the data source fill it before the
        // same logEvent gate applies.
        val event = EventBuilder()
        event.setDataSource(source)
        logEvent(event)
    }

    override fun setTrafficSource(bundle: Bundle) {
        val service = ExecutorsManager.dataService
        // The UTM task is wrapped by RunnableFactory once, and that same runnable is used on every
        // dispatch path below.
        val runnable = RunnableFactory.create(UtmReportTask(bundle))

        // The handler path is tried only when the proxy is enabled and its handler is ready.
        // Otherwise dispatch goes straight to the pool choice in the else branch.
        if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isHandlerReady()) {
            try {
                // The posted AnrPostTask carries both the runnable and the data service, so the
                // decision about where it finally runs is made by AnrTaskHelper.
                AnrExecutorProxy.handler.post(
                    AnrTaskHelper.AnrPostTask(runnable, service)
                )
            } catch (ex: Throwable) {
                ex.message
                val handlerThread = AnrExecutorProxy.handlerThread
                try {
                    // If posting to the handler throws, the task falls back to the same pool
                    // choice used when the proxy is off, so a failed post does not lose the task.
                    if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, service)) {
                        GlobalThreadPool.executor.execute(runnable)
                    } else {
                        executeWithPoolTracking(service, runnable)
                    }
                } catch (t: Throwable) {
                    val handlerThread = AnrExecutorProxy.handlerThread
                    // Errors from dispatching to the fallback pool are reported to ApmReporter and
                    // not rethrown to the caller.
                    ApmReporter.getInstance().reportError(t)
                }
            }
        } else {
            try {
                // AnrTaskHelper chooses between the shared global pool and the data service for
                // this runnable.
                if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, service)) {
                    GlobalThreadPool.executor.execute(runnable)
                } else {
                    executeWithPoolTracking(service, runnable)
                }
            } catch (t: Throwable) {
                val handlerThread = AnrExecutorProxy.handlerThread
                ApmReporter.getInstance().reportError(t)
            }
        }
    }

    /**
     * The helper is static so that code outside the class can use the same execute-and-register
     * step.
     */
    companion object {
        /**
         * Executes a Runnable on the given ScheduledExecutorService and, when thread hooking
         * is enabled, registers the pool for tracking.
         */
        @JvmStatic
        fun executeWithPoolTracking(service: ScheduledExecutorService, runnable: Runnable) {
            // The task is submitted before registration, so if execute throws, the pool is not
            // registered.
            service.execute(runnable)
            // ScheduledThreadPoolExecutor extends ThreadPoolExecutor, so a standard scheduled pool
            // passes this check. Other ScheduledExecutorService implementations are executed but
            // never registered.
            if (ThreadHookSwitch.isEnabled() && service is ThreadPoolExecutor) {
                // Stores 0 under this executor as the key each time a task is executed while
                // hooking is enabled.
                ThreadPoolRegistry.executors[service] = 0
            }
        }
    }

    /**
     * The duration calls that follow are forwarded without going through logEvent, so the strategy
     * check does not gate them.
     */
    override fun trackPageStart(model: PageStartModel) {
        DurationManager.trackPageStart(model)
    }

    override fun trackPageEnd(model: PageEndModel) {
        DurationManager.trackPageEnd(model)
    }

    override fun trackSectionShow(model: SectionShowModel) {
        DurationManager.trackSectionShow(model)
    }

    override fun trackSectionHidden(model: SectionHiddenModel) {
        DurationManager.trackSectionHidden(model)
    }

    override fun trackPageUpdate(model: PageUpdateModel) {
        DurationManager.trackPageUpdate(model)
    }

    fun logEvent(event: EventBuilder) {
        // The strategy check runs before every event logged through this method. When it returns
        // false, the event is discarded without any error or report.
        if (!EventLogger.validateStrategy(6)) return
        EventLogger.logUserBehaviorBuilder(event)
    }
}
