/*
 * Serializable bean pairing a per-claim coin amount with a coin id; both fields are nullable but
 * default to zero.
 */
package com.dalveren.live.livestreaming.audience.coin.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class CoinCacheData(
    val coinsPerClaim: Float? = 0f,
    val coinId: Long? = 0
) : BaseBean(), Serializable
