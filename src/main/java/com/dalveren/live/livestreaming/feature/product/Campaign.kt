/*
 * Serializable campaign data; every field is nullable but has a default, so readers must handle
 * both null and default values.
 */
package com.dalveren.live.livestreaming.feature.product

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class Campaign(
    val campaign_token: String? = "",
    val mcn:String? = "",
    val comm_rate: Int? =0,
    val start_time : Long? = 0,
    val end_time : Long? = 0
) : BaseBean(), Serializable{

}
