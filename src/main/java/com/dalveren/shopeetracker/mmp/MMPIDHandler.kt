package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.ubt.UbtExtraDataBuilder

/**
 * The mobile measurement partner's id of this install, which install and foreground events carry.
 */
object MMPIDHandler {
    fun getMMPIDBy(operation: String, pageType: String?, pageSection: String?, targetType: String?): String? {
        if (operation !in UbtExtraDataBuilder.installActions) return null
        return ShopeeTracker.getInstance().configInstance?.getAppsflyerId()?.takeIf { it.isNotEmpty() }
    }
}
