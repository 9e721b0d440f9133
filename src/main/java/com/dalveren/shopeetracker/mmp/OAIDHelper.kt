package com.dalveren.shopeetracker.mmp

/**
 * The open anonymous device id, which only a device vendor's id service gives. No such service
 * runs here, so install events carry none.
 */
object OAIDHelper {
    @Volatile
    var oaid: String? = null

    fun getOAIDBy(operation: String, pageType: String?, pageSection: String?, targetType: String?): String? = oaid
}
