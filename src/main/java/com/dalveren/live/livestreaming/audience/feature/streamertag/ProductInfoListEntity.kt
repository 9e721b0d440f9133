/*
 * Wraps the JSON "items" array as a list of ProductInfoEntity.
 */
package com.dalveren.live.livestreaming.audience.feature.streamertag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.live.livestreaming.feature.product.data.ProductInfoEntity
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * The list type is non-null, but Gson can leave it null when the key is missing.
 */
@Keep
data class ProductInfoListEntity(
    @SerializedName("items")
    val productInfoList: List<ProductInfoEntity>
) : BaseBean(), Serializable
