/*
 * Pairs a ProductInfoEntity with its list position, group position, a priceProduct flag and a
 * display state that defaults to -1.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep

@Keep
data class ProductShowOptEntity(var position : Int = 0,//所处列表单品卡片 index
                                var groupPosition : Int = 0,
                                val entity: ProductInfoEntity,//趀品实例
                                var priceProduct: Boolean = false,
                                var productShowState : Int = -1//趀品样式
)
