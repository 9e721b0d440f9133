/*
 * Wraps a chatbot authentic-card protobuf as a chat message, keeping its image URL, brand tag and
 * meta info, and sets its preview text from a string resource. Impression reporting runs in two
 * layers. getTrackingImpressionData builds the per-message object, which getImpressionReportData
 * passes through removeTargetTypeAndPageSection and ChatImpressionTracker.enrichWithICLData. The
 * result is then nested as a string in an outer object with page type, section, target type and
 * serialized meta info. The flow mirrors ChatBotMessage, but uses fixed constants and also reports
 * item_id.
 */
package com.dalveren.app.data.viewmodel.chat

import android.text.TextUtils
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.ChatMsgFaqBotAuthenticCard
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatSession
import com.dalveren.tw.R
import com.dalveren.app.data.chat.ChatImpressionReportData
import com.dalveren.app.tracking.impression.chat.ChatImpressionTracker
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo
import com.dalveren.app.safemode.data.api.serialize.TemplateJsonSerializer
import com.dalveren.chat.sdk.ui.util.ChatStringUtils

class ChatAuthenticCardMessage(card: ChatMsgFaqBotAuthenticCard) : ChatMessage(), ChatBotMessageProvider {

    val productImage: String
    val bannerTag: String
    private val chatMetaInfo: ChatbotMetaInfo?

    init {
        // TextUtils.isEmpty is true for both null and "", so productImage and bannerTag are never
        // null, and equals and hashCode compare plain strings.
        productImage = card.image_url.takeIf {
            !TextUtils.isEmpty(it)
        } ?: ""
        bannerTag = card.brand_tag.takeIf {
            !TextUtils.isEmpty(it)
        } ?: ""
        chatMetaInfo = card.meta_info
        // The chat list preview always shows this fixed localized string, whatever the card holds.
        text = ChatStringUtils.getString(R.string.sp_chat_authentic_card_chatlist_preview)
    }

    private fun removeTargetTypeAndPageSection(json: JsonObject): JsonObject {
        // Returns the same instance it received, so the caller keeps working on that object.
        json.z("target_type")
        json.z("page_section")
        return json
    }

    override fun getImpressionReportDataList(): List<ChatImpressionReportData> {
        // Explicitly uses ChatBotMessageProvider's default implementation.
        return super<ChatBotMessageProvider>.getImpressionReportDataList()
    }

    override fun getImpressionReportData(
        session: ChatSession,
        pageInfo: ChatPageInfo
    ): ChatImpressionReportData {
        // The tracking data is built, then passed through removal, then enriched with session
        // data; the enriched object is what gets stringified under "data".
        val trcImpData = removeTargetTypeAndPageSection(getTrackingImpressionData())
        ChatImpressionTracker.enrichWithICLData(trcImpData, session)

        val json = JsonObject().apply {
            this.addProperty("page_type", pageInfo.pageType)
            this.addProperty("page_section", AUTHENTIC_CARD_MESSAGE_PAGE_SECTION)
            this.addProperty("target_type", AUTHENTIC_CARD_MESSAGE_TARGET_TYPE)
            this.addProperty("operation", "impression")
            // The inner data is embedded as a JSON string, not as a nested object.
            this.addProperty("data", trcImpData.toString())
            this.addProperty("meta_info", TemplateJsonSerializer.serialize(chatMetaInfo))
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

    override fun getTrackingImpressionData(): JsonObject {
        return JsonObject().apply {
            addProperty("conversation_id", pchatId.toString())
            addProperty("message_id", messageId.toString())
            addProperty("biz_scenario", "Chatbot")
            // A null meta info, or a null id inside it, becomes "".
            addProperty("item_id", if(chatMetaInfo != null) chatMetaInfo.item_id.orEmpty() else "")
            addProperty("chatbot_session_id", if(chatMetaInfo != null) chatMetaInfo.session_id.orEmpty() else "")
            addProperty("chatbot_dialogue_id", if(chatMetaInfo != null) chatMetaInfo.dialogue_id.orEmpty() else "")
            addProperty("page_section", AUTHENTIC_CARD_MESSAGE_PAGE_SECTION)
            addProperty("target_type", AUTHENTIC_CARD_MESSAGE_TARGET_TYPE)
        }
    }

    companion object {
        private const val AUTHENTIC_CARD_MESSAGE_PAGE_SECTION = ""
        private const val AUTHENTIC_CARD_MESSAGE_TARGET_TYPE = "authentic_card"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Equality requires the same runtime class and super equality, then an equal image and
        // tag.
        if (!super.equals(other)) return false

        other as ChatAuthenticCardMessage

        if (productImage != other.productImage) return false
        if (bannerTag != other.bannerTag) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the image hash plus the tag hash, so an empty image (hash 0) leaves
        // just the tag's hash.
        var result = productImage.hashCode()
        result = 31 * result + bannerTag.hashCode()
        return result
    }

    override fun isCustomTimestampPosition(): Boolean {
        return false
    }

    override fun isShowTail(): Boolean {
        // The tail is shown only on the first message of a group.
        return isFirstMessageInGroup
    }

}
