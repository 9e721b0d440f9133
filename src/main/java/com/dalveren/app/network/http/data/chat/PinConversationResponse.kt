/*
 * Adds the pin result to BaseResponse; the data may be null, so callers must check it.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class PinConversationResponse(
    @SerializedName("data")
    val data: PinnedTimestamp?,
) : BaseResponse()
