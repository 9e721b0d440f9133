package com.dalveren.shopeetracker.config

/**
 * The realtime (UBTA) channel takes only the events its whitelist names, in BlockBurstHandler's
 * key form; with no whitelist configured it takes every event.
 */
object UbtaWhiteListHandler {
    @Volatile
    var whiteList: Set<String>? = null

    fun checkIfAllow(pageType: String?, operation: String?, eventTimestamp: Long?, pageSection: String?): Boolean {
        val keys = whiteList ?: return true
        return BlockBurstHandler.matches(keys, operation.orEmpty(), pageType, pageSection, null)
    }
}
