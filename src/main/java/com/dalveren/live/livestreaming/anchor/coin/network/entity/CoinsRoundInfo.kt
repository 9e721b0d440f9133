/*
 * Holds a coin summary: a total, coins and times claimed, and a list of rounds.
 */
package com.dalveren.live.livestreaming.anchor.coin.network.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class CoinsRoundInfo (
        val total: Int,
        val coins_claimed: Double,
        val times_claimed: Long,
        val rounds: List<Round>): BaseBean(), Serializable
