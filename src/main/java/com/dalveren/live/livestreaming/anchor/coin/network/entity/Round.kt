/*
 * Describes one round's coin budget, amount claimed, per-claim amount, claim counts and a reward
 * status code.
 */
package com.dalveren.live.livestreaming.anchor.coin.network.entity

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class Round (
        val budget: Double,
        val claimed: Double,
        val coins_per_claim: Double,
        val times_claimed: Long,
        val times_left: Long,
        val pending: Long,
        val coins_reward_status: Int
): BaseBean(), Serializable
