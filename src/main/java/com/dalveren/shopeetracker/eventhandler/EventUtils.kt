package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager

object EventUtils {
    /** Larger than its type's single event limit, in encoded bytes (204,800 by default). */
    fun isOverSize(data: String, type: Int): Boolean {
        val limit = EventTypeStrategyManager.dic[type]?.singleMaxDataSize ?: (50 * 1024 * 4)
        return data.toByteArray().size > limit
    }

    /** Type 2 actions carry a v3 UBT payload ({"type": "v3", "info": {...}}). */
    fun isV3Event(action: UserAction): Boolean = action.type == 2
}
