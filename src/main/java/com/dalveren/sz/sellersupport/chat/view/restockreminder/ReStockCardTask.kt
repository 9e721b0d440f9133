/*
 * Builds a click event for a restock reminder card and sends it to the chat plugin as a ChatEvent
 * for the message's conversation and user. Page parameters, card meta and message data fill one
 * JsonObject in that order. Failures are logged and reported rather than thrown.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.plugins.chatinterface.sellersupport.SellerSupportService
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.tracking.ChatTrackingParams
import com.dalveren.sz.sellersupport.chat.util.ChatPluginProvider

import java.util.concurrent.Callable

class ReStockCardTask(val message: ChatMessage) : Callable<Unit?> {
    override fun call(): Unit? = try {
        val jsonObject = JsonObject()
        ChatTrackingParams.fillPageParams(
            jsonObject,
            "restock",
            "restock_reminder_card",
            "click"
        )
        // If the payload is not a ChatMsgFaqBotReStockReminderCard, the safe cast gives null meta
        // to both fill calls.
        ChatTrackingParams.fillMetaInfo(
            jsonObject,
            (message.data as? ChatMsgFaqBotReStockReminderCard)?.meta
        )
        ChatTrackingParams.fillMessageData(
            jsonObject, message, (message.data as? ChatMsgFaqBotReStockReminderCard)?.meta
        )
        // Because the call is null-safe, call() returns null when no plugin is available, just as
        // it does on failure.
        ChatPluginProvider.getChatPlugin()?.sendEvent(
            SellerSupportService.ChatEvent(
                message.conversationId,
                message.userId,
                100,
                jsonObject
            )
        )
    } catch (e: Throwable) {
        AppLogger.d(e)
        ErrorReporter.report(e)
        null
    }
}
