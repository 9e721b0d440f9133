/*
 * Runs against one chat message and view: stores an out-of-stock card body in
 * RestockReminderView.OUT_STOCK_CARDS under the message id, then, only if the view is a
 * RestockReminderView, applies the buy-now state to it.
 */
package com.dalveren.sz.sellersupport.chat

import android.view.View
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderView

internal class BuyNowRunnable(
        private val chatMessage: ChatMessage2,
        private val view: View
) : Runnable {

    override fun run() {
        val body = chatMessage.body
        if (body is ChatMsgFaqBotOutStockCard) {
            RestockReminderView.OUT_STOCK_CARDS[chatMessage.messageId] = body
        }
        if (view is RestockReminderView) {
            view.setBuyNow(chatMessage)
        }
    }
}
