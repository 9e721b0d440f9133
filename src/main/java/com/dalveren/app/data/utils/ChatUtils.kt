/*
 * Decodes chat protobuf payloads with the shared Wire instance, picks translated text for the
 * current language, and decides feedback thumb choice and expiry for chat messages. The parsing
 * helpers absorb decode failures: bad list entries are dropped, FAQ info becomes null, and send
 * options fall back to a default. The feedback helpers read local or remote config stores from the
 * application component. isFeedbackExpired and getFeedbackThumb both test isLocalFeedbackEnabled
 * first.
 */
package com.dalveren.app.data.utils

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.http.data.chat.GetMessageByIdsResponse
import com.dalveren.app.network.WireProvider
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.app.ui.chat.cell.feedback.ChatFeedbackHelper
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ChatSendOption
import com.dalveren.protocol.action.FaqInfo
import com.dalveren.protocol.shop.Translation
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText

object ChatUtils {
    /**
     * Each entry's bytes from v() are decoded as ChatMsg, and mapNotNull drops any entry that
     * throws, so three entries with one corrupt yield two messages; a missing data or messages
     * list yields an empty list.
     */
    fun parseMessages(resp: GetMessageByIdsResponse): List<ChatMsg> {
        return resp.data?.messages?.mapNotNull { msg ->
            runCatching {
                val bytes = msg.v()
                WireProvider.wire.parseFrom(bytes, 0, bytes.size, ChatMsg::class.java)
            }.getOrNull()
        } ?: listOf()
    }

    fun parseFaqInfo(faqInfoBytes: ByteArray?): FaqInfo? {
        // A null input returns null without decoding, and a decode error also returns null, so
        // callers cannot tell the two cases apart.
        faqInfoBytes ?: return null
        return runCatching {
            WireProvider.wire.parseFrom(faqInfoBytes, 0, faqInfoBytes.size, FaqInfo::class.java)
        }.getOrNull()
    }

    fun getTranslatedGeneralText(generalText: ChatGeneralText?): String {
        // Takes the first translation whose language matches the app translation language
        // case-insensitively, so "EN" matches "en".
        val translation = generalText?.translated_text?.firstOrNull {
            it.translated_language.equals(
                AppManagerHelper.getTranslationLanguage(),
                ignoreCase = true)
        }
        val fallback = generalText?.text
        // Falls back from the matching translation to the original text, then to "" when there is
        // no text at all.
        return translation?.translated_text ?: fallback ?: ""
    }

    @JvmStatic
    fun parseSendOption(sourceData: ByteArray?): ChatSendOption {
        // A null source is passed with length 0; any exception yields a default option with both
        // cancel-order warning flags false.
        return try {
            WireProvider.wire.parseFrom(
                sourceData, 0,
                sourceData?.size ?: 0, ChatSendOption::class.java
            ) as ChatSendOption
        } catch (ex: Exception) {
            ChatSendOption.Builder()
                .force_send_cancelorder_warning(false)
                .comply_cancelorder_warning(false)
                .build()
        }
    }

    @JvmStatic
    fun getFeedbackThumb(message: ChatMessage): Int? {
        // Local-feedback messages read the seller thumb field; every other message, including
        // remote ones with remote feedback off, reads feedback_thumb_info.
        return if (isLocalFeedbackEnabled(message)) {
            message.feedbackInfo?.seller_feedback_thumb_info
        } else {
            message.feedbackInfo?.feedback_thumb_info
        }
    }

    @JvmStatic
    fun getTranslatedText(translations: List<Translation>): String {
        // extract text for the current locale, or empty if not available
        val locale = getCurrentLanguage()
        // Uses the languageStore language rather than AppManagerHelper's translation language, and
        // never falls back to an original text.
        val translation = translations.firstOrNull { it.lang.equals(locale, ignoreCase = true) }
        return translation?.text ?: ""
    }

    @JvmStatic
    fun isFeedbackExpired(message: ChatMessage): Boolean {
        // The local store is used when local feedback applies, otherwise the remote store; a null
        // timeout, or neither feedback enabled, falls back to DEFAULT_FEEDBACK_TIMEOUT.
        val timeout = when {
            isLocalFeedbackEnabled(message) -> {
                ShopeeApplication.get()
                    .component.localFeedbackConfigStore().getConfig().feedbackTimeout
            }
            isRemoteFeedbackEnabled(message) -> {
                ShopeeApplication.get()
                    .component.remoteFeedbackConfigStore().getConfig().feedbackTimeout
            }
            else -> null
        } ?: ChatFeedbackHelper.DEFAULT_FEEDBACK_TIMEOUT
        // Expiry is strict: with time 1000 and timeout 500, the message expires only once the
        // current time exceeds 1500, not at 1500.
        return (message.time) + timeout < TimeHelper.getCurrentTime()
    }

    @JvmStatic
    fun isRemoteFeedbackEnabled(message: ChatMessage): Boolean {
        val feedbackApi = ShopeeApplication.get().component.remoteFeedbackConfigStore()
        // Comparing isEnabled to true treats a null config flag as disabled, and all three
        // conditions must hold.
        return ChatFeatureFlags.isRemoteMessageFeedbackEnabled() && feedbackApi.getConfig().isEnabled == true && message.isRemote
    }

    @JvmStatic
    fun isLocalFeedbackEnabled(message: ChatMessage): Boolean {
        val feedbackApi = ShopeeApplication.get().component.localFeedbackConfigStore()
        // There is no feature-flag check here, only the config flag and a non-remote message.
        return feedbackApi.getConfig().isEnabled == true && !message.isRemote
    }

    @JvmStatic
    fun getCurrentLanguage(): String = ShopeeApplication.get().component.languageStore().getLanguage()
}
