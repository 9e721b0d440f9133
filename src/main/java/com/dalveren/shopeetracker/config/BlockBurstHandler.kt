package com.dalveren.shopeetracker.config

/**
 * Events the tracking config names by operation, page type, page section and target type: blocked
 * ones are dropped, burst ones are sent on the burst channel. A key with an empty part matches
 * any value there; both lists are empty until the config gives them.
 */
object BlockBurstHandler {
    @Volatile
    var blockList: Set<String> = emptySet()

    @Volatile
    var burstList: Set<String> = emptySet()

    fun checkIsBlock(pageType: String?, operation: String, eventTimestamp: Long?, pageSection: String?): Boolean =
        matches(blockList, operation, pageType, pageSection, null)

    fun checkIsBurst(operation: String, pageType: String?, pageSection: String?, targetType: String?): Boolean =
        matches(burstList, operation, pageType, pageSection, targetType)

    internal fun matches(keys: Set<String>, operation: String, pageType: String?, pageSection: String?, targetType: String?): Boolean {
        if (keys.isEmpty()) return false
        val event = listOf(operation, pageType.orEmpty(), pageSection.orEmpty(), targetType.orEmpty())
        return keys.any { key ->
            key.split(",").withIndex().all { (i, part) -> part.isEmpty() || part == event.getOrNull(i) }
        }
    }

}
