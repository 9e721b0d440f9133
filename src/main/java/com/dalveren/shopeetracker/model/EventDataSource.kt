package com.dalveren.shopeetracker.model

/**
 * One event as a caller describes it: operation, where it happened and its data.
 */
class EventDataSource {
    var operation: String? = null
    var page_type: String? = null
    var page_section: String? = null
    var target_type: String? = null
    var data: Map<String, Any?>? = null
}
