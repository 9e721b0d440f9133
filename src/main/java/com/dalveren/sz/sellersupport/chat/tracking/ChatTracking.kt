/*
 * Builds and sends tracking payloads for item-list chat messages. Both item methods start from
 * ChatTrackingParams.fillConversationData, passing bot meta info only when the message data is a
 * ChatMsgItemList, and then add item fields. buildItemJson returns the finished object, while
 * trackItemList sends it to ChatTrackingReporter with a click entity from buildClickEntity. Any
 * throwable is logged and reported instead of thrown, so a tracking failure does not reach the
 * caller.
 */
package com.dalveren.sz.sellersupport.chat.tracking

import android.content.Context
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.SdkChatModule
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.chatbot.ChatBotTracker
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.ChatPluginProvider
import com.dalveren.sz.sellersupport.chat.util.ChatTrackingReporter

object ChatTracking {

    fun buildItemJson(message: ChatMessage2, itemId: Long): JsonObject? = try {
        val metaInfo = (message.data as? ChatMsgItemList)?.let { it.meta_info }
        val json = JsonObject().apply {
            ChatTrackingParams.fillConversationData(this, message, metaInfo, ChatBotTracker.getCardTitle(message))
            // This overwrites the raw business tag written by fillConversationData, because Gson's
            // addProperty replaces an existing key. Having meta info is what counts as a bot
            // message here.
            addProperty("biz_scenario", with(ChatTrackingParams) { message.getBizScenario(metaInfo != null) })
            addProperty("product_shopid", (message.data as? ChatMsgItemList)?.let { it.shop_id }
                    ?: 0L)
            addProperty("itemid", itemId.toString())
        }
        json
    } catch (e: Throwable) {
        AppLogger.d(e)
        ErrorReporter.report(e)
        null
    }

    fun trackItemList(
        context: Context,
        sdkChatMessage: ChatMessage2,
        itemId: Long,
        position: Int,
        chatTrackingInfo: SdkChatModule
    ) {
        try {
            val msg = (sdkChatMessage.data as? ChatMsgItemList)?.meta_info
            JsonObject().apply {
                ChatTrackingParams.fillConversationData(
                    this, sdkChatMessage, msg, ChatBotTracker.getCardTitle(sdkChatMessage))
                // Unlike the string itemid in buildItemJson, this payload keeps the id as a
                // number.
                addProperty("item_id", itemId)
                addProperty("item_sequence", position)
                addProperty("chatbot_dialogue_id", msg?.dialogue_id ?: "")
            }.let { ChatTrackingReporter.report(0, buildClickEntity(context, "item_list", "item"), it, chatTrackingInfo) }
        } catch (e: Throwable) {
            AppLogger.d(e)
            ErrorReporter.report(e)
        }
    }

    fun buildClickEntity(context: Context, section: String?, target: String?): TrackingEventEntity {
        // The chat plugin may supply its own page type
        val pageType = ChatPluginProvider.getPlugin()?.getPageType(context) ?: "chat_window"
        return TrackingEventEntity("click", pageType, section, target)
    }
}
