/*
 * Identifies an item by six ids, a v-prefixed and an r-prefixed trio of item, shop and model.
 */
package com.dalveren.live.livestreaming.audience.feature.streamertag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Every id defaults to 0, so a missing key reads as 0, while an explicit JSON null still gives
 * null.
 */
@Keep
data class VItemInfo(
        @SerializedName("vitem_id")
        val vItemId: Long? = 0,
        @SerializedName("vshop_id")
        val vShopId: Long? = 0,
        @SerializedName("vmodel_id")
        val vModelId: Long? = 0,
        @SerializedName("ritem_id")
        val rItemId: Long? = 0,
        @SerializedName("rshop_id")
        val rShopId: Long? = 0,
        @SerializedName("rmodel_id")
        val rModelId: Long? = 0
) : BaseBean(), Serializable
