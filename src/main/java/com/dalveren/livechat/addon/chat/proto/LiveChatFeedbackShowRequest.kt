/*
 * Gson-mapped payload in which show chooses between opening url and finishing.
 */
package com.dalveren.livechat.addon.chat.proto

import com.google.gson.annotations.SerializedName

data class LiveChatFeedbackShowRequest(
    @SerializedName("show")
    val mShow: Boolean,
    @SerializedName("url")
    val mUrl: String
)
