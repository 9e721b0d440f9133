/*
 * Wraps one string that Gson reads from and writes to the JSON key pass_through_data.
 */
package com.dalveren.sz.sellersupport.chat.data.chat

import com.google.gson.annotations.SerializedName

data class ChatMessageBusinessTrackingPayload(
    @SerializedName("pass_through_data")
    val passThroughData: String
)
