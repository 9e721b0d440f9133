/*
 * Wraps one nullable is_food flag read from JSON, which defaults to false when built in Kotlin.
 */
package com.dalveren.live.livestreaming.anchor.mergecreation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class LiveStreamingLiveV2Entity(
    @SerializedName("is_food")
    var isFood: Boolean? = false
) : BaseBean(), Serializable
