/*
 * Holds a clip's mms_data, id and time range; only start_time and end_time are mutable var fields.
 */
package com.dalveren.live.livestreaming.feature.product.clip.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean

@Keep
data class ClipsInfo(val mms_data: String = "",
                     val clip_id: Long = 0,
                     var start_time: Long,
                     var end_time: Long) : BaseBean() {
}
