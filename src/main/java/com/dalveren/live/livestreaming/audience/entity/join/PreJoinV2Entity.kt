/*
 * Groups a session entity with the ccu_limit flag, a usersig string, and moderator, viewer age,
 * shown product and shop detail objects; each nested object defaults to null, so callers need null
 * checks.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class PreJoinV2Entity(
    var session: PreJoinSessionEntity? = null,
    var ccu_limit: Boolean = false,
    var usersig: String = "",
    var moderator: Moderator? = null,
    var viewer_age: ViewerAgeInfo? = null,
    var show_item: ProductInfoEntity? = null,
    var streamer_shop_detail: StreamerShopDetailEntity? = null
) : BaseBean(), Serializable
