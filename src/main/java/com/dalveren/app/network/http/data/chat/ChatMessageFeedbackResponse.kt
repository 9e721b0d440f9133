/*
 * BaseResponse subclass whose optional data payload is null unless the response supplies it.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatMessageFeedbackResponse(@SerializedName("data")
val data: ThumbMessageData? = null) : BaseResponse()
