/*
 * Models a chatbot price-history card message and builds its impression tracking. Construction
 * fixes the message text from a string resource, and the price, discount and currency strings are
 * carried unchanged. getTrackingImpressionData builds a fresh JSON of ids, scenario and card
 * labels. getImpressionReportData strips that JSON's card labels, hands it to
 * ChatImpressionTracker with the chat, and embeds it as a string in a request body with the labels
 * at top level. metaInfo is mutable; while null, item and session ids report as empty strings.
 */
package com.dalveren.app.data.viewmodel.chat

import com.google.gson.JsonObject
import com.dalveren.app.data.chat.ChatImpressionReportData
import com.dalveren.app.safemode.data.api.serialize.TemplateJsonSerializer
import com.dalveren.app.tracking.impression.chat.ChatImpressionTracker
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.plugins.chatinterface.pageinfo.ChatPageInfo
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatInfo
import com.dalveren.tw.R

/**
 * promotionType and scenario are raw Ints, not the enums below; the default promotionType of 0
 * matches no PromotionType entry.
 */
data class PriceHistoryMessage(
    val promotionType: Int? = 0,
    val scenario: Int,
    val highPrice: String?,
    val lowPrice: String?,
    val discountValue: String?,
    val discountLogo: String?,
    val priceCurrency: String?,
    var metaInfo: ChatbotMetaInfo? = null,
): ChatMessage(), ChatBotMessageProvider {

    companion object {
        private const val PRICE_HISTORY_CARD_MESSAGE_PAGE_SECTION = ""
        private const val PRICE_HISTORY_CARD_MESSAGE_TARGET_TYPE = "bargain_card"
        private const val IMPRESSION = "impression"
    }

    /**
     * Int codes for each promotion kind; compare them with promotionType through value.
     */
    enum class PromotionType(val value: Int) {
        PROMOTION_TYPE_FLASH_SALE(302),
        PROMOTION_TYPE_BRAND_SALE(311),
        PROMOTION_TYPE_IN_SHOP_FLASH_SALE(312),
    }

    /**
     * scenario should hold one of these codes; it is reported unchanged as promotion_scenario.
     */
    enum class PriceHistoryCardScenario(val value: Int) {
        SCENARIO_LOW_PRICE_IN_PROMOTION(1),
        SCENARIO_LOW_PRICE_IN_RECENT_DAYS(2),
        SCENARIO_LOW_PRICE_IN_QUERY_HISTORY(3),
    }

    /**
     * Runs on every construction, so each card has the reminder text without a separate setText
     * call.
     */
    init {
        setText(ChatStringUtils.getString(R.string.sp_chat_msg_history_card_price_remind))
    }

    /**
     * Every key is always written, so the JSON shape does not depend on metaInfo being set.
     */
    override fun getTrackingImpressionData(): JsonObject {
        return JsonObject().apply {
            addProperty("conversation_id", pchatId.toString())
            addProperty("message_id", messageId.toString())
            addProperty("biz_scenario", "Chatbot")
            addProperty("item_id", metaInfo?.item_id ?: "")
            addProperty("chatbot_session_id", metaInfo?.session_id ?: "")
            addProperty("promotion_scenario", scenario)
            addProperty("target_type", PRICE_HISTORY_CARD_MESSAGE_TARGET_TYPE)
            addProperty("page_section", PRICE_HISTORY_CARD_MESSAGE_PAGE_SECTION)
        }
    }

    override fun getImpressionReportData(chat: ChatInfo, pageInfo: ChatPageInfo): ChatImpressionReportData {
        val impressionTracker = ChatImpressionTracker

        // Removes the labels so target_type and page_section appear only at the top level of
        // requestBody, not again inside data.
        val trackingImpressionData = getTrackingImpressionData().removeTargetTypeAndPageSection()
        impressionTracker.appendChatData(trackingImpressionData, chat)

        val convBizId = chat.convInfo.bizId
        val requestBody = JsonObject().apply {
            addProperty("page_type", pageInfo.pageType)
            addProperty("page_section", PRICE_HISTORY_CARD_MESSAGE_PAGE_SECTION)
            addProperty("target_type", PRICE_HISTORY_CARD_MESSAGE_TARGET_TYPE)
            addProperty("operation", IMPRESSION)
            // Serialized after appendChatData, so data includes whatever that call added, as a
            // string rather than a nested object.
            addProperty("data", trackingImpressionData.toString())
            addProperty("meta_info", TemplateJsonSerializer.serialize(metaInfo))
        }
        return ChatImpressionReportData(pchatId, convBizId, 100, requestBody, null)
    }

    /**
     * Mutates and returns the receiver itself; because getTrackingImpressionData builds a new
     * object per call, no other holder sees the removal.
     */
    private fun JsonObject.removeTargetTypeAndPageSection(): JsonObject {
        remove("page_section")
        remove("target_type")
        return this
    }
}
