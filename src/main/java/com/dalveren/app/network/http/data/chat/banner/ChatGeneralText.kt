/*
 * Models a banner text read by Gson from JSON and chooses which version to show, matching its
 * translations against the language read from the application's locale store.
 */
package com.dalveren.app.network.http.data.chat.banner

import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication

data class ChatGeneralText(
        @SerializedName("text") val text: String?,
        @SerializedName("buyer_translated_text") val buyerTranslatedText: CGTextTranslated?,
        @SerializedName("translated_text") val translatedText: List<CGTextTranslated>? = null
) {
    fun getTranslatedText() : String {
        val application = ShopeeApplication.get()
        // Uses "zh-Hant" when the application, its component or the store is null.
        val locale = application?.appComponent?.localeStore?.userName ?: "zh-Hant"
        val translatedText = translatedText?.firstOrNull {
            // Case is ignored, so "ZH-HANT" matches "zh-Hant"; the first match in list order wins.
            it.translatedLanguage.equals(locale, ignoreCase = true)
        }
        // Prefer the translation for the current language, then the buyer translation, then the original text
        return translatedText?.translatedText ?: buyerTranslatedText?.translatedText ?: text ?: ""
    }
}
