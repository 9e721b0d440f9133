/*
 * Handles a tap on an out-of-stock card. It hands the message, with cached local state attached,
 * to the chat SDK handler registered for its type, records a set_restock_reminder_card click, then
 * passes an OutStockCardTask to Task.d.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.view.View

import bolts.Task
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sdk.modules.chat.SdkChatRegistry
import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.tracking.ChatTrackingParams
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.ixtefen.android.appkit.logging.AppLogger

class OutStockClickListener(
    val view: RestockReminderView,
    val message: ChatMessage
) : View.OnClickListener {
    override fun onClick(v: View) {
        // While the view reports canAddToCart as true, the tap is ignored entirely, including the
        // handler call and all tracking.
        if (view.canAddToCart) return
        // Attach the locally cached state before handing the message to its callback
        message.localData = RestockReminderView.pendingStates[message.messageId]
        (
                SdkChatRegistry.instance.getHandler(message.type) as? ChatMessageCallback
                )?.onMessageClick(message, view)

        // Tracking failures are caught here, so the task below is still submitted.
        try {
            TrackingReporter.track(
                0,
                ChatTrackingParams.buildMessageJsonWithoutDialogId(
                    message,
                    (message.data as? ChatMsgFaqBotOutStockCard)?.meta
                ),
                TrackingEventEntity("click", "chat_window", "restock", "set_restock_reminder_card")
            )
        } catch (e: Throwable) {
            AppLogger.d(e)
            ErrorReporter.report(e)
        }

        Task.d(OutStockCardTask(message))
    }
}
