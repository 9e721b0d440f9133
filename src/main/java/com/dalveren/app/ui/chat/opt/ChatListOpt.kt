/*
 * Holds two nullable chat list flags, mapped to snake_case JSON keys through Gson's
 * SerializedName.
 */
package com.dalveren.app.ui.chat.opt

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing this class.
 */
@Keep
data class ChatListOpt(
    @SerializedName("async_inflate")
    var async_inflate:Boolean?=false,
    @SerializedName("json_field")
    var json_field:Boolean?=false,
)
