/*
 * Gson model for one translation: its text, language and source, all declared as non-null strings.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class ChatTextTranslated(
        @SerializedName("text") val text: String,
        @SerializedName("language") val language: String,
        @SerializedName("source") val source: String
)
