/*
 * Chat message view for a restock reminder card. It embeds a RestockReminderView on the generic
 * message background and binds each message through the reminder view's buy-now path.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.annotation.SuppressLint
import android.content.Context

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sz.sellersupport.chat.view.base.BaseChatMessageView
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message

@SuppressLint("ViewConstructor")
class ReStockCardView(context: Context, isSender: Boolean) :
    BaseChatMessageView(context, isSender) {

    override fun isAddOnDealMessage() = true

    override fun isAddOnDealLayout() = true

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this view exists
     * before init adds it. szChatTrackingInfo comes from the base class.
     */
    val reminderView = RestockReminderView(
        context,
        isSender,
        szChatTrackingInfo
    )

    init {
        addView(reminderView)
        setBackgroundResource(R.drawable.sz_generic_message_bg_root_bg)
    }

    override fun onBindData(chatMsg: ChatMessage, message: Message<*, *>, staffInfo: Any?) {
        val messageCard = message as ChatMsgFaqBotReStockReminderCard
        reminderView.setBuyNow(chatMsg)
    }
}
