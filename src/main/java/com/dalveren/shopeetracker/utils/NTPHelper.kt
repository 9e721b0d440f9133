package com.dalveren.shopeetracker.utils

/**
 * Corrects event times by the offset between the device clock and network time. The offset is
 * known once a time server has answered; until then times stay as given and NTP is reported off.
 */
object NTPHelper {
    @Volatile
    var offset: Long? = null

    /** The corrected time, and whether the correction was applied. */
    fun getTimeStamp(time: Long): Pair<Long, Boolean> {
        val current = offset ?: return time to false
        return (time + current) to true
    }
}
