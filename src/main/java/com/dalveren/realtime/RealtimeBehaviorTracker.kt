/*
 * Converts user-behavior calls and event maps arriving from a bridge into RealtimeEventBuilder
 * objects, and passes each one to EventLogger.logRealtimeUserBehaviorBuilder. The click,
 * impression and view overloads, and the string-operation trackEvent overloads, all route through
 * trackBehavior. The overloads that take no pub ids leave pubId and pubContextId null.
 * receiveEventFromBridge first runs deep-link diagnostics that read and clear shared flags on
 * DeepLinkTrackerProxy. It then separately parses the map with safe casts and logs one event.
 * trackEvent(source) skips map parsing and fills the builder from an EventDataSource.
 */
package com.dalveren.realtime

import com.dalveren.app.tracking.deeplink.DeepLinkTracker
import com.dalveren.app.ui.proxy.DeepLinkTrackerProxy
import com.dalveren.shopeetracker.eventhandler.EventLogger
import com.dalveren.shopeetracker.model.EventDataSource

class RealtimeBehaviorTracker: UserBehaviorTracker {
    /**
     * Fills only the page, section, target, operation, data and pub-id fields, so every other
     * builder field keeps its default; pubId and pubContextId default to null for callers that
     * omit them.
     */
    private fun trackBehavior(operation: String, pageType: String, pageSection: String, targetType: String, pubId: String? = null, pubContextId: String? = null, data: Map<String, Any?>?) {
        val behaviorBuilder = RealtimeEventBuilder(
            pageType= pageType,
            pageSection = pageSection,
            targetType = targetType,
            operation = operation,
            data = data,
            pubId = pubId,
            pubContextId = pubContextId
        )

        EventLogger.logRealtimeUserBehaviorBuilder(behaviorBuilder)
    }

    override fun click(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior("click", pageType, pageSection, targetType, pub_id, pub_context_id, target_property)
    }

    override fun click(pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        // The named data argument skips pubId and pubContextId, so both stay null.
        trackBehavior("click", pageType, pageSection, targetType, data = target_property)
    }

    override fun impression(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior("impression", pageType, pageSection, targetType, pub_id, pub_context_id, target_property)
    }

    override fun impression(pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior("impression", pageType, pageSection, targetType, data = target_property)
    }

    override fun view(pub_id: String, pub_context_id: String, pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior("view", pageType, pageSection, targetType, pub_id, pub_context_id, target_property)
    }

    override fun view(pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior("view", pageType, pageSection, targetType, data = target_property)
    }

    /**
     * The caller's operation string is passed through unchanged, unlike the fixed "click",
     * "impression" and "view" overloads.
     */
    override fun trackEvent(pub_id: String, pub_context_id: String, operation: String, pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior(operation, pageType, pageSection, targetType, pub_id, pub_context_id, target_property)
    }

    override fun trackEvent(operation: String, pageType: String, pageSection: String, targetType: String, target_property: Map<String, Any?>?) {
        trackBehavior(operation, pageType, pageSection, targetType, data = target_property)
    }

    @Suppress("UNCHECKED_CAST")
    override fun receiveEventFromBridge(eventData: MutableMap<String, Any?>) {
        // Any exception from the deep-link diagnostics is caught and discarded, so the parsing and
        // logging below still run.
        runCatching {
            if (DeepLinkTrackerProxy.isEnabled()) {
                DeepLinkTracker.i("DeepLink_Tracker", "trackPageView called with body: ${DeepLinkTrackerProxy.jsonConverter.toJson(eventData)}")

                // Only the first event that has page_type and operation "view" after either flag
                // is set clears the flags; the next such event therefore takes no part in this
                // block. For example, page_type "home" gives "home_view", which is cached with the
                // current timestamp and reported only if pageViewPending was set; pageViewFlag is
                // simply cleared.
                if (DeepLinkTrackerProxy.pageViewPending
                    || DeepLinkTrackerProxy.pageViewFlag
                ) {
                    if (eventData.containsKey("page_type") && "view" == eventData["operation"]) {
                        if (DeepLinkTrackerProxy.pageViewPending) {
                            DeepLinkTrackerProxy.pageViewPending = false
                            val report = "${eventData["page_type"]}_view"
                            if (DeepLinkTrackerProxy.isCacheEnabled()) {
                                DeepLinkTrackerProxy.viewCache.put(report, DeepLinkTrackerProxy.currentTimestamp())
                            }
                            if (DeepLinkTrackerProxy.isRealtimeEnabled()) {
                                DeepLinkTrackerProxy.reportView(report)
                            }
                        }

                        if (DeepLinkTrackerProxy.pageViewFlag) {
                            DeepLinkTrackerProxy.pageViewFlag = false
                        }
                    }
                }

                // Every view event with page_type also yields "track_<page_type>_view", for
                // example "track_home_view"; the has check keeps the first cached timestamp, while
                // realtime reporting repeats on every such view.
                if (eventData.containsKey("page_type") && "view" == eventData["operation"]) {
                    val report = "track_${eventData["page_type"]}_view"
                    if (DeepLinkTrackerProxy.isCacheEnabled() && !DeepLinkTrackerProxy.viewCache.has(report)) {
                        DeepLinkTrackerProxy.viewCache.put(report, DeepLinkTrackerProxy.currentTimestamp())
                    }

                    if (DeepLinkTrackerProxy.isRealtimeEnabled()) {
                        DeepLinkTrackerProxy.reportView(report)
                    }
                }

                // Missing or non-string fields become empty strings before trackOperation is
                // called.
                if (DeepLinkTrackerProxy.isRealtimeEnabled()) {
                    val pageType = (eventData["page_type"] as? String) ?: ""
                    val targetType = (eventData["target_type"] as? String) ?: ""
                    val operation = (eventData["operation"] as? String) ?: ""
                    DeepLinkTrackerProxy.trackOperation(pageType, operation, targetType)
                }
            }
        }

        // Events without a non-empty string operation are dropped here, after the deep-link
        // diagnostics above have already run.
        if ((eventData["operation"] as? String).isNullOrEmpty()) {
            return
        }

        // Safe casts turn a wrong-typed value into null rather than throwing; the generic Map and
        // List casts are unchecked, which the suppression on this method covers, so element types
        // are not verified.
        val operation = eventData["operation"] as? String
        val pageType = eventData["page_type"] as? String
        val targetType = eventData["target_type"] as? String
        val pageSection = eventData["page_section"] as? String
        val data = eventData["data"] as? Map<String, Any?>
        val pubId = eventData["pub_id"] as? String
        val pubContextId = eventData["pub_context_id"] as? String
        // Any Number is accepted and converted to Long, so a Double 12.7 becomes 12.
        val trackerId = (eventData["tracker_id"] as? Number)?.toLong()
        val positionId = eventData["position_id"] as? String
        val targetProperty = eventData["target_property"] as? Map<String, Any?>
        val targetTypeExtend = eventData["target_type_ext"] as? String
        val targetPropertyExtend = eventData["target_property_ext"] as? Map<String, Any?>
        val domain = eventData["domain"] as? String
        val userAgent = eventData["user_agent"] as? String
        // Only a boxed Long matches, so an Int or Double timestamp falls through to
        // event_timestamp and then to the current time in milliseconds.
        val timestamp = eventData["timestamp"] as? Long ?: eventData["event_timestamp"] as? Long ?: System.currentTimeMillis()
        val bEGroupId = eventData["be_group_id"] as? List<String>
        // Precedence is platform_implementation, then source, then "android" when neither is a
        // String.
        val platformImplementation = eventData["platform_implementation"] as? String
            ?: eventData["source"] as? String
            ?: "android"
        val realTimeType = eventData["real_time_type"] as? List<String>
        val adsInfo = eventData["ads_info"] as? Map<String, Any?>
        val itemInfo = eventData["item_info"] as? Map<String, Any?>

        val behaviorBuilder = RealtimeEventBuilder(
            pageType = pageType,
            pageSection = pageSection,
            targetType = targetType,
            operation = operation,
            data = data,
            pubId = pubId,
            pubContextId = pubContextId,
            domain = domain,
            userAgent = userAgent,
            platformImplementation = platformImplementation,
            trackerId = trackerId,
            positionId = positionId,
            targetProperty = targetProperty,
            targetTypeExtend = targetTypeExtend,
            targetPropertyExtend = targetPropertyExtend,
            eventTimestamp = timestamp,
            beGroupId = bEGroupId,
            realTimeType = realTimeType,
            adsInfo = adsInfo,
            itemInfo = itemInfo
        )

        EventLogger.logRealtimeUserBehaviorBuilder(behaviorBuilder)
    }

    /**
     * The builder is filled by setDataSource before logging, instead of from individual map keys.
     */
    override fun trackEvent(source: EventDataSource) {
        val behaviorBuilder = RealtimeEventBuilder()
        behaviorBuilder.setDataSource(source)
        EventLogger.logRealtimeUserBehaviorBuilder(behaviorBuilder)
    }
}
