/*
 * Pairs an OrderInfoEntity with a maxCoins string that may be null.
 */
package com.dalveren.sz.sellersupport.chat.data.entity

data class OrderInfoWithCoinEntity(
    val orderInfoEntity: OrderInfoEntity,
    val maxCoins: String?
)
