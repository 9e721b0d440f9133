package com.dalveren.ubt.model

import com.dalveren.shopeetracker.model.EventDataSource

/**
 * One UBT event before UbtEvent adds the device, session and path fields to it. The
 * constructor takes the event as the tracking API names its fields.
 */
@Suppress("UNCHECKED_CAST")
class EventBuilder(
    type: String = "",
    page_type: String? = null,
    page_section: String? = null,
    target_type: String? = null,
    ssid: Map<String, Any?>? = null,
    pub_id: String? = null,
    pub_context_id: String? = null,
    platform_implementation: String? = null,
    domain: String? = null,
    user_agent: String? = null,
    timestamp: Long = System.currentTimeMillis(),
    tracker_id: Long? = null,
    position_id: String? = null,
    target_property: Map<String, Any?>? = null,
    target_type_ext: String? = null,
    target_property_ext: Map<String, Any?>? = null,
    be_group_id: List<String>? = null,
    ads_info: Map<String, Any?>? = null,
    item_info: Map<String, Any?>? = null
) {
    var operation: String = type
    var pageType: String? = page_type
    var pageSection: String? = page_section
    var targetType: String? = target_type
    var data: Map<String, Any?>? = ssid
    var pubId: String? = pub_id
    var pubContextId: String? = pub_context_id
    var platformImplementation: String? = platform_implementation
    var domain: String? = domain
    var userAgent: String? = user_agent
    var timestamp: Long = timestamp
    var trackerId: Long? = tracker_id
    var positionId: String? = position_id
    var targetProperty: Map<String, Any>? = target_property as Map<String, Any>?
    var targetTypeExt: String? = target_type_ext
    var targetPropertyExt: Map<String, Any>? = target_property_ext as Map<String, Any>?
    var beGroupIds: List<Long>? = be_group_id?.mapNotNull { it.toLongOrNull() }
    var adsInfo: Map<String, Any>? = ads_info as Map<String, Any>?
    var itemInfo: Map<String, Any>? = item_info as Map<String, Any>?
    var usageId: Int = 0
    var source: String? = null
    var autoViewId: String? = null
    var expGroupId: List<Long>? = null
    var extraData: Map<String, Any?>? = null
    var sessionId: String? = null
    var sequenceId: Long? = null
    var civId: String? = null
    var lastCivId: String? = null
    var preState: PathSnapshot? = null
    var isBack: Boolean? = null
    var vId: Long? = null
    var rnVersion: String? = null

    var eventTimestamp: Long
        get() = timestamp
        set(value) {
            timestamp = value
        }

    fun setDataSource(source: EventDataSource) {
        operation = source.operation.orEmpty()
        pageType = source.page_type
        pageSection = source.page_section
        targetType = source.target_type
        data = source.data
    }
}
