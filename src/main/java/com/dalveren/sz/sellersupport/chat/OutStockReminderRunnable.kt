/*
 * Runs against one chat message and view: records the message state in
 * RestockReminderView.PENDING_STATES and an out-of-stock card body in OUT_STOCK_CARDS, both by
 * message id, then shows the reminder on a RestockReminderView.
 */
package com.dalveren.sz.sellersupport.chat

import android.view.View
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderView

internal class OutStockReminderRunnable(
    private val chatMessage: ChatMessage2,
    private val view: View
) : Runnable {

    override fun run() {
        // Written before any type check, so the state is stored for every message and view.
        RestockReminderView.PENDING_STATES[chatMessage.messageId] = chatMessage.state
        val body = chatMessage.body
        if (body is ChatMsgFaqBotOutStockCard) {
            RestockReminderView.OUT_STOCK_CARDS[chatMessage.messageId] = body
        }
        if (view is RestockReminderView) {
            view.setOutStockReminder(chatMessage)
        }
    }
}
