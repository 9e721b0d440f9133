/*
 * Polling intervals for time-slot and low-balance checks, held as nullable Long values.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Either interval may be null, so callers must fall back to a value.
 */
@Keep
data class PollConfig(
        val time_slot_check_duration: Long?,
        val low_balance_check_duration: Long?
) : BaseBean(), Serializable
