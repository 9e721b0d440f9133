/*
 * Abstract base for chatbot messages that builds impression reports from three hooks supplied by
 * subclasses: target type, page section and meta info. getTrackingImpressionData fills the
 * per-message fields from those hooks. getImpressionReportData passes them through
 * removeTargetTypeAndPageSection and session enrichment, then nests them as a string inside an
 * outer report object.
 */
package com.dalveren.app.data.viewmodel.chat

import com.google.gson.JsonObject
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatSession
import com.dalveren.app.data.chat.ChatImpressionReportData
import com.dalveren.app.tracking.impression.chat.ChatImpressionTracker
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo
import com.dalveren.app.safemode.data.api.serialize.TemplateJsonSerializer

/**
 * Base class for chatbot messages, providing their impression tracking data.
 * */
abstract class ChatBotMessage : ChatMessage(),
    ChatBotMessageProvider {

    /**
     * Returns the same instance it received, so the later enrichment and stringify work on that
     * object.
     */
    private fun removeTargetTypeAndPageSection(json: JsonObject): JsonObject {
        json.z("target_type")
        json.z("page_section")
        return json
    }

    companion object {
        private const val SCENARIO_CHATBOT = "Chatbot"
        private const val IMPRESSION_OPERATION = "impression"
    }

    override fun getImpressionReportDataList(): List<ChatImpressionReportData> {
        return super<ChatBotMessageProvider>.getImpressionReportDataList()
    }

    override fun getImpressionReportData(
        session: ChatSession,
        pageInfo: ChatPageInfo
    ): ChatImpressionReportData {
        // The hooks are called both here, through getTrackingImpressionData, and for the outer
        // object, so implementations that return the same value each time keep inner and outer
        // fields aligned.
        val trcImpData = removeTargetTypeAndPageSection(getTrackingImpressionData())
        ChatImpressionTracker.enrichWithICLData(trcImpData, session)

        val json = JsonObject().apply {
            this.addProperty("page_type", pageInfo.pageType)
            this.addProperty("page_section", getPageSection())
            this.addProperty("target_type", getTargetType())
            this.addProperty("operation", IMPRESSION_OPERATION)
            // The enriched inner object is stored as a string, not as a nested JSON object.
            this.addProperty("data", trcImpData.toString())
            this.addProperty("meta_info", TemplateJsonSerializer.serialize(getMetaInfo()))
        }

        // The report carries pchatId, the chat target's id, the fixed value 100, the outer JSON
        // and null.
        return ChatImpressionReportData(
            pchatId,
            session.chatTarget.id,
            100,
            json,
            null
        )
    }

    abstract fun getTargetType(): String
    abstract fun getPageSection(): String
    /**
     * May return null; meta info is passed to the serializer as is.
     */
    abstract fun getMetaInfo(): ChatbotMetaInfo?

    override fun getTrackingImpressionData(): JsonObject {
        return JsonObject().apply {
            addProperty("conversation_id", pchatId.toString())
            addProperty("message_id", messageId.toString())
            addProperty("biz_scenario", SCENARIO_CHATBOT)
            // A null meta info or a null id becomes ""; unlike the authentic card, no item_id is
            // sent.
            addProperty("chatbot_session_id", getMetaInfo()?.session_id.orEmpty())
            addProperty("chatbot_dialogue_id", getMetaInfo()?.dialogue_id.orEmpty())
            addProperty("page_section", getPageSection())
            addProperty("target_type", getTargetType())
        }
    }

    override fun isCustomTimestampPosition(): Boolean {
        return false
    }

    override fun isShowTail(): Boolean {
        // The tail is shown only on the first message of a group.
        return isFirstMessageInGroup
    }
}
