/*
 * Wraps the list of TimeSlot entries; the list may be null or empty.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class TimeSlots(
        val time_slots: List<TimeSlot>?,
) : BaseBean(), Serializable{
}
