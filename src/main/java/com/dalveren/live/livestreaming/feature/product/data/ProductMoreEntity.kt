/*
 * Data class that wraps a ProductInfoEntity with mutable audience, session, state and showing
 * fields; its equality compares all five constructor properties.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep

@Keep
data class ProductMoreEntity(var audience: Boolean = false,
                             var sessionId: Long = 0,
                             var state: Int = 0,
                             val data: ProductInfoEntity,
                             var isShowing: Boolean = false): com.dalveren.sdk.bean.BaseBean()
