/*
 * Holds a chatbot recommended reply for a conversation and lazily derives pass-through data from
 * its JSON tracking payload. The getter parses the payload with the shared Gson instance, caches a
 * successful result, and logs and reports any parse failure before returning null.
 */
package com.dalveren.app.data.viewmodel.chat.chatbot

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.viewmodel.chat.ChatMessageBusinessTrackingPayload
import com.dalveren.app.data.viewmodel.chat.ChatbotPassThroughData
import com.dalveren.app.ui.chat2.utils.ChatErrorReporter
import com.dalveren.sdk.util.GsonHolder

data class ChatbotRecommendedReplyData constructor(
    val convId: Long,
    val businessTrackingPayload: String?,
    val messages: List<String>,
    val content: String,
    val simplifiedContent: String,
    val tittle: String?,
    val showResumeCard: Boolean,
    val showActiveCard: Boolean,
    val action: String?,
    val scenarioId: String?
) {
    var entryPoint: Int = 0

    // Parsed lazily from businessTrackingPayload and cached once available
    private var _parsedPassthroughData: ChatbotPassThroughData? = null
    val parsedPassthroughData: ChatbotPassThroughData?
        get() {
            // Only a non-null result is cached, so a null outcome is parsed again on every access.
            if (_parsedPassthroughData != null) {
                return _parsedPassthroughData
            }

            businessTrackingPayload?.let {
                _parsedPassthroughData = try {
                    // Blank payloads skip parsing and give null.
                    it.takeIf { s -> s.isNotBlank() }?.let { s ->
                        GsonHolder.gson.fromJson(s, ChatMessageBusinessTrackingPayload::class.java)
                    }?.parsedPassThroughData
                } catch (e: Throwable) {
                    // Any Throwable, including malformed JSON, is logged and reported rather than
                    // thrown.
                    AppLogger.d(e)
                    ChatErrorReporter.report(e)
                    null
                }
            }

            return _parsedPassthroughData
        }
}
