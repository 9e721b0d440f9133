/*
 * Ad display timing settings; both values are nullable, so readers must handle their absence.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class DisplayConfig(
        val end_duration: Long?,
        val bubble_gap: Long?
) : BaseBean(), Serializable
