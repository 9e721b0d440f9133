package com.dalveren.shopeetracker.strategy

/**
 * The strategies of the event types the SDK logs: 3 APM, 4 data points, 5 APMS, 6 UBT, 7 UBT
 * realtime, 8 affiliate, 9 and 10 install, 11 ads, 12 burst, 13 profile, 14 album. A type without
 * a strategy is neither logged nor sent.
 */
object EventTypeStrategyManager {
    @JvmStatic
    val dic: MutableMap<Int, EventTypeStrategy> =
        listOf(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14)
            .associateWith { EventTypeStrategy(it) }
            .toMutableMap()

    /** Event types that earlier SDK versions cached and this one no longer sends. */
    private val legacyIds = listOf("1", "2")

    fun getLegacyIds(): List<String> = legacyIds
}
