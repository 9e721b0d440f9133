/*
 * Affiliate details for a product, with an optional nested Campaign that reads as null when
 * absent.
 */
package com.dalveren.live.livestreaming.feature.product

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ProductAffiliateEntity(
    val comm_rate: Int? = 0,
    val is_ams_affiliate:Boolean? = false,
    val campaign: Campaign? = null
    ) : BaseBean(), Serializable{

}
