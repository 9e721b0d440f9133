package com.dalveren.app.data.viewmodel.chat

import com.google.gson.annotations.SerializedName

/**
 * The business tracking payload of a chat message, with the chatbot's pass-through data.
 */
data class ChatMessageBusinessTrackingPayload(
    @SerializedName("pass_through_data")
    val parsedPassThroughData: ChatbotPassThroughData? = null,
)

/** Data that the chatbot passes through a message untouched. */
class ChatbotPassThroughData
