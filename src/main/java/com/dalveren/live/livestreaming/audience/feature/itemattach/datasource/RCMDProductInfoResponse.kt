/*
 * Gson model for one page of recommended products, with the items, a more-pages flag, the
 * next_offset cursor and a timestamp.
 */
package com.dalveren.live.livestreaming.audience.feature.itemattach.datasource

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Every field is nullable, and nextOffset and productInfoList have no defaults, so readers must
 * handle missing values.
 */
@Keep
data class RCMDProductInfoResponse(
    @SerializedName(value = "has_more")
    var hasMore: Boolean? = false,
    @SerializedName(value = "next_offset")
    var nextOffset: String?,
    var timestamp: Long? = 0L,
    @SerializedName("items")
    val productInfoList: List<ProductInfoEntity>?
) : BaseBean(), Serializable
