/*
 * Restock tracking helpers. One turns an out-of-stock or restock reminder message into a flat JSON
 * payload of shop, item, conversation and chatbot identifiers. The other reports a
 * restock_reminder_card click. Exceptions raised inside either one are caught, logged and
 * reported.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.tracking.ChatTrackingParams
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession

object RestockTracker {
    fun buildTrackingData(message: ChatMessage): JsonObject? = try {
        // Any other payload type leaves meta null, so every meta-derived field below falls back to
        // its default.
        val meta = when (val payload = message.data) {
            is ChatMsgFaqBotOutStockCard -> payload.meta
            is ChatMsgFaqBotReStockReminderCard -> payload.meta
            else -> null
        }
        val jsonObject = JsonObject()
        // A missing or non-numeric shop_id becomes 0. For example, "123" gives 123 and "abc" gives
        // 0.
        jsonObject.addProperty("product_shopid", meta?.shop_id?.toLongOrNull() ?: 0L)
        jsonObject.addProperty("itemid", meta?.item_id.orEmpty())
        // Falls back to the SDK message id, as a string, when the meta has none.
        jsonObject.addProperty("message_id", meta?.message_id ?: message.messageId.toString())
        jsonObject.addProperty("conversation_id", message.conversationId.toString())
        jsonObject.addProperty("shopid", UserSession.getShopId())
        jsonObject.addProperty("convo_userid", message.convoUserId)
        // True only when the message came from the user of the current session.
        jsonObject.addProperty("is_sender", message.fromUserId == UserSession.getUserId())
        jsonObject.addProperty("chatbot_session_id", meta?.session_id.orEmpty())
        jsonObject.addProperty("chatbot_dialogue_id", meta?.dialogue_id.orEmpty())
        jsonObject.addProperty(
            "biz_scenario",
            ChatTrackingParams.getBizScenario(message, meta != null)
        )
        // Only restock reminder cards carry a model id
        if (message.type == 1097 &&
            message.data is ChatMsgFaqBotReStockReminderCard
        ) {
            // A null model_id is written as an empty string.
            jsonObject.addProperty("model_id", (message.data as ChatMsgFaqBotReStockReminderCard).model_id.orEmpty())
        }
        jsonObject
    } catch (e: Throwable) {
        AppLogger.d(e)
        ErrorReporter.report(e)
        // A null result tells AddToCartClickListener to send no event.
        null
    }

    fun trackClick(message: ChatMessage) {
        try {
            // Only a restock reminder card yields meta here; an out-of-stock payload passes null.
            TrackingReporter.track(
                0,
                ChatTrackingParams.buildMessageJsonWithoutDialogId(
                    message,
                    (message.data as? ChatMsgFaqBotReStockReminderCard)?.meta
                ),
                TrackingEventEntity("click", "chat_window", "restock", "restock_reminder_card")
            )
        } catch (e: Throwable) {
            AppLogger.d(e)
            ErrorReporter.report(e)
        }
    }
}
