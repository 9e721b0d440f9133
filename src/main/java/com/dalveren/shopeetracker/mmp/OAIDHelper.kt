package com.dalveren.shopeetracker.mmp

/**
 * Stand-in for the open anonymous device id, which only a device vendor's id service gives. No
 * such service runs here, so install events carry none.
 */
object OAIDHelper {
    fun getOAIDBy(operation: String, pageType: String?, pageSection: String?, targetType: String?): String? = null
}
