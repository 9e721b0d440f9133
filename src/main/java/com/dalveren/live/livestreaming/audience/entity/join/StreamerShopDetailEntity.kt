/*
 * Holds a streamer's shop summary, and every field has a default, so the class can be built with
 * no arguments.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class StreamerShopDetailEntity(
        var shop_name: String = "",
        var rating_star: Double = 0.0,
        var shop_certification: ShopCertificationEntity? = null,
        var followers: Long = 0,
        var streamer_type: Int = 0
) : BaseBean(), Serializable
