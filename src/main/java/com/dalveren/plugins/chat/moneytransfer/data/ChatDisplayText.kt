/*
 * Gson model holding display text and its translations under keys text and translated_text.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class ChatDisplayText(
        @SerializedName("text") val text: String,
        @SerializedName("translated_text") val translatedText: List<ChatTextTranslated>
)
