package com.dalveren.app.network.http.data.chat.banner

import com.google.gson.annotations.SerializedName

/**
 * A text translated into one language.
 */
data class CGTextTranslated(
    @SerializedName("translated_language") val translatedLanguage: String?,
    @SerializedName("translated_text") val translatedText: String?,
)
