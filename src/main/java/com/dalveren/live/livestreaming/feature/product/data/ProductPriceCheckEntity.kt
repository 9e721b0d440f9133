/*
 * Holds a nullable has_streaming_price, so null stays distinct from false.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep

@Keep
data class ProductPriceCheckEntity(
    val has_streaming_price: Boolean?
) : com.dalveren.sdk.bean.BaseBean()
