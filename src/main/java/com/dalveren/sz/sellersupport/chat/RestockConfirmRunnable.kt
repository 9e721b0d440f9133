/*
 * Runs against one chat message and view, but only when built with confirmed true. It then stores
 * an out-of-stock card body in RestockReminderView.OUT_STOCK_CARDS by message id and marks a
 * RestockReminderView as restock-confirmed.
 */
package com.dalveren.sz.sellersupport.chat

import android.view.View
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderView

internal class RestockConfirmRunnable(
    private val confirmed: Boolean,
    private val chatMessage: ChatMessage2,
    private val view: View
) : Runnable {

    override fun run() {
        // A false flag leaves both the shared card map and the view untouched.
        if (confirmed) {
            val body = chatMessage.body
            if (body is ChatMsgFaqBotOutStockCard) {
                RestockReminderView.OUT_STOCK_CARDS[chatMessage.messageId] = body
            }
            if (view is RestockReminderView) {
                view.setReStockConfirmed(chatMessage)
            }
        }
    }
}
