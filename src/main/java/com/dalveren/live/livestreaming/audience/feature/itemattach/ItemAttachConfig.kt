/*
 * Holds item-attach timing settings read by Gson, and each getter returns the constructor's
 * default when its field is null.
 */
package com.dalveren.live.livestreaming.audience.feature.itemattach

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ItemAttachConfig(
    // 商品交互配置
    @SerializedName("min_request_interval")
    private val minRequestInterval: Long? = 100L,

    @SerializedName("trigger_interval")
    private val stopInputInterval: Long? = 500L,

    @SerializedName("min_valid_chars")
    private val minValidChars: Long? = -1L
) {
    /**
     * An explicit JSON null still reaches the nullable field, so every getter repeats its own
     * default.
     */
    fun getMinRequestInterval(): Long = minRequestInterval ?: 100L

    fun getStopInputInterval(): Long = stopInputInterval ?: 500L

    fun getMinValidChars(): Long = minValidChars ?: -1L
}
