/*
 * Writes the shared fields of chat tracking events into Gson objects. Most fields come from the
 * ChatMessage2 and the current UserSession ids. When ChatbotMetaInfo is present, its ids take
 * precedence or fill the bot-only fields; otherwise those fields become empty strings. The fill
 * methods change a root owned by the caller, while buildMessageJson returns a new object that
 * fillMessageData nests as a string. Conversion failures become 0 or an empty string instead of
 * being thrown.
 */
package com.dalveren.sz.sellersupport.chat.tracking

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.protocol.shop.chat.genericmsg.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession

/** Builders for chat tracking JSON payloads. */
object ChatTrackingParams {

    fun fillConversationData(root: JsonObject, message: ChatMessage2, metaInfo: ChatbotMetaInfo?, cardTitle: String?) {
        root.addProperty("conversation_id", message.conversationId.toString())
        root.addProperty("shopid", UserSession.getShopId())
        root.addProperty("convo_userid", message.convoUserId)
        // The meta info's message_id wins, and the SDK message id is sent as a string only as the
        // fallback.
        root.addProperty("message_id", metaInfo?.message_id ?: message.messageId.toString())
        // True only when the sender is the logged-in session user.
        root.addProperty("is_sender", message.fromUserId == UserSession.getUserId())
        root.addProperty("biz_scenario", message.businessTag)
        root.addProperty("crm_activity_id", message.crmActivityId)
        root.addProperty("chatbot_session_id", metaInfo?.session_id ?: "")
        root.addProperty("card_title", cardTitle)
    }

    fun fillPageParams(
        root: JsonObject,
        pageSection: String,
        targetType: String,
        operation: String,
        pageType: String = "chat_window"
    ) {
        root.addProperty("page_type", pageType)
        root.addProperty("page_section", pageSection)
        root.addProperty("target_type", targetType)
        root.addProperty("operation", operation)
    }

    fun fillMessageData(root: JsonObject, message: ChatMessage2, metaInfo: ChatbotMetaInfo?) {
        // The nested object is stored as a string, so consumers must parse it again.
        root.addProperty("data", buildMessageJson(message, metaInfo).toString())
    }

    /**
     * Checks in a fixed order: a non-empty business tag, then a non-empty CRM activity id, then
     * the bot flag. For example, a null tag, an empty CRM id and isBot true give Chatbot.
     */
    fun ChatMessage2.getBizScenario(isBot: Boolean): String = when {
        businessTag.orEmpty().isNotEmpty() -> businessTag.orEmpty()
        crmActivityId.orEmpty().isNotEmpty() -> "CRM"
        isBot -> "Chatbot"
        else -> "Chat"
    }

    fun buildMessageJson(message: ChatMessage2, metaInfo: ChatbotMetaInfo?): JsonObject =
        JsonObject().apply {
            addProperty("conversation_id", message.conversationId.toString())
            addProperty("message_id", metaInfo?.message_id ?: message.messageId.toString())
            addProperty("account_id", UserSession.getUserId())
            addProperty("shopid", UserSession.getShopId())
            addProperty("convo_userid", message.convoUserId)
            addProperty("convo_shopid", try {
                // Missing meta info or a missing shop id gives 0. A conversion failure is logged,
                // reported and also gives 0.
                metaInfo?.shop_id?.toLong() ?: 0L
            } catch (e: Throwable) {
                AppLogger.d(e)
                ErrorReporter.report(e)
                0L
            })
            addProperty("item_id", metaInfo?.item_id ?: "")
            addProperty("biz_scenario", message.businessTag)
            addProperty("chatbot_session_id", metaInfo?.session_id ?: "")
            // The same dialogue id goes under two keys. buildMessageJsonWithoutDialogId drops only
            // dialogid, so chatbot_dialogue_id remains there.
            addProperty("dialogid", metaInfo?.dialogue_id ?: "")
            addProperty("chatbot_dialogue_id", metaInfo?.dialogue_id ?: "")
            // 1097 is the restock reminder card message type
            if (message.type == 1097) {
                (message.data as? ChatMsgFaqBotReStockReminderCard)?.let {
                    // Added only when the type matches and the data really is a restock reminder
                    // card.
                    addProperty("model_id", it.model_id ?: "")
                }
            }
        }

    fun buildMessageJsonWithoutDialogId(message: ChatMessage2, metaInfo: ChatbotMetaInfo?): JsonObject =
        buildMessageJson(message, metaInfo).apply {
            remove("dialogid")
        }

    fun fillMetaInfo(root: JsonObject, metaInfo: ChatbotMetaInfo?) {
        // Null meta info, or a failure while building, gives an empty string. Failures here are
        // only logged, not reported.
        root.addProperty("meta_info", metaInfo?.let {
            try {
                JsonObject().apply {
                    addProperty("shop_id", it.shop_id)
                    addProperty("item_id", it.item_id)
                    addProperty("session_id", it.session_id)
                    addProperty("dialogue_id", it.dialogue_id)
                    addProperty("message_id", it.message_id)
                    addProperty("buyer_id", it.buyer_id)
                    addProperty("entry_point", it.entry_point)
                    addProperty("bot_id", it.bot_id)
                    addProperty("region", it.region)
                }.toString()
            } catch (e: Exception) {
                AppLogger.d(e)
                ""
            }
        } ?: "")
    }
}
