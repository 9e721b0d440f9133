package com.dalveren.plugins.chat.translation.data

import com.dalveren.protocol.shop.ChatTextTranslated

/**
 * A chat message's translation: the translated text, none when the message has no translation.
 */
data class TranslationInfo(val translatedText: String?) {

    companion object {
        @JvmStatic
        fun fromTranslatedText(translated: ChatTextTranslated?): TranslationInfo =
            TranslationInfo(translated?.translated_text)
    }
}
