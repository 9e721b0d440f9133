/*
 * Holds render cache settings from JSON: an enable flag, a time defaulting to 0, and two further
 * flags.
 */
package com.dalveren.app.ui.chat.opt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RenderCache(
    @SerializedName("enable")
    var enable:Boolean?=false,
    @SerializedName("time")
    var time:Int? = 0,
    @SerializedName("protobuffer")
    var protobuffer:Boolean?=false,
    @SerializedName("dynamic_size")
    var dynamic_size:Boolean?=false,
)
