/*
 * One campaign's scheduled window, given by start and end times.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Every field is nullable, so an entry may lack its campaign or bounds.
 */
@Keep
data class TimeSlot(
        val campaign_id: Long?,
        val start_time: Long?,
        val end_time: Long?,
) : BaseBean(), Serializable
