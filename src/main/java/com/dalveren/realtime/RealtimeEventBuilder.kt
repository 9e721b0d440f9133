package com.dalveren.realtime

import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.ubt.model.PathSnapshot

/**
 * One realtime event as its tracker is given it. realTimeType names the channels it goes to:
 * "NORMAL" (realtime UBT), "ADS", or both.
 */
@Suppress("UNCHECKED_CAST")
class RealtimeEventBuilder(
    pageType: String? = null,
    pageSection: String? = null,
    targetType: String? = null,
    operation: String? = null,
    data: Map<String, Any?>? = null,
    pubId: String? = null,
    pubContextId: String? = null,
    domain: String? = null,
    userAgent: String? = null,
    platformImplementation: String? = null,
    trackerId: Long? = null,
    positionId: String? = null,
    targetProperty: Map<String, Any?>? = null,
    targetTypeExtend: String? = null,
    targetPropertyExtend: Map<String, Any?>? = null,
    eventTimestamp: Long = System.currentTimeMillis(),
    beGroupId: List<String>? = null,
    realTimeType: List<String>? = null,
    adsInfo: Map<String, Any?>? = null,
    itemInfo: Map<String, Any?>? = null
) {
    var pageType: String? = pageType
    var pageSection: String? = pageSection
    var targetType: String? = targetType
    var operation: String = operation.orEmpty()
    var data: Map<String, Any?>? = data
    var pubId: String? = pubId
    var pubContextId: String? = pubContextId
    var domain: String? = domain
    var userAgent: String? = userAgent
    var platformImplementation: String? = platformImplementation
    var trackerId: Long? = trackerId
    var positionId: String? = positionId
    var targetProperty: Map<String, Any>? = targetProperty as Map<String, Any>?
    var targetTypeExt: String? = targetTypeExtend
    var targetPropertyExt: Map<String, Any>? = targetPropertyExtend as Map<String, Any>?
    var eventTimestamp: Long = eventTimestamp
    var beGroupId: List<String>? = beGroupId
    var types: List<String>? = realTimeType
    var adsInfo: Map<String, Any>? = adsInfo as Map<String, Any>?
    var itemInfo: Map<String, Any>? = itemInfo as Map<String, Any>?
    var extraData: Map<String, Any?>? = null
    var sessionId: String? = null
    var sequenceId: Long? = null
    var civId: String? = null
    var lastCivId: String? = null
    var preState: PathSnapshot? = null
    var isBack: Boolean? = null
    var vId: Long? = null
    var rnVersion: String? = null

    fun setDataSource(source: EventDataSource) {
        operation = source.operation.orEmpty()
        pageType = source.page_type
        pageSection = source.page_section
        targetType = source.target_type
        data = source.data
    }
}
