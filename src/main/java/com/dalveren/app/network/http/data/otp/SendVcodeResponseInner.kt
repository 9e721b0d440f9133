/*
 * Gson model of the inner send-vcode result: the delivery channel, the available channels and a
 * seed, all read from the annotated backing fields.
 */
package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class SendVcodeResponseInner(
    @field:SerializedName("delivery_channel")
    val deliveryChannel: Int,
    @field:SerializedName("available_channels")
    val availableChannels: IntArray,
    @field:SerializedName("seed")
    val seed: String

){
    /**
     * Written by hand so the IntArray compares by contents, not reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendVcodeResponseInner) return false

        if (deliveryChannel != other.deliveryChannel) return false
        if (!availableChannels.contentEquals(other.availableChannels)) return false
        if (seed != other.seed) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the channel and folds in each field with 31, hashing array contents so equal
        // objects hash equally.
        var result = deliveryChannel
        result = 31 * result + availableChannels.contentHashCode()
        result = 31 * result + seed.hashCode()
        return result
    }
}
