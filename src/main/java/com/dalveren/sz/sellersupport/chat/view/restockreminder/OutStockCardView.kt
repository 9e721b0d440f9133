/*
 * Chat message view for an out-of-stock card. It hosts a RestockReminderView on the generic
 * message background. On each bind, it overlays locally cached variation details onto the message
 * payload before asking the reminder view to render it.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.annotation.SuppressLint
import android.content.Context

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sz.sellersupport.chat.view.base.BaseChatMessageView
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message

@SuppressLint("ViewConstructor")
class OutStockCardView(context: Context, isSender: Boolean) :
    BaseChatMessageView(context, isSender) {

    override fun isAddOnDealMessage() = true

    override fun isAddOnDealLayout() = true

    /**
     * This is declared before the init block, so Kotlin builds it first and addView receives a
     * ready view.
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
        val messageCard = message as ChatMsgFaqBotOutStockCard
        // Apply the locally cached variation details to the card before rendering
        val card = RestockReminderView.outStockCards[chatMsg.messageId]
        // If there is no cached entry, or the payload has another type, chatMsg.data is left
        // unchanged. Otherwise the Wire builder copies the remaining fields, only these four are
        // replaced, and the message is mutated in place so that setOutStockReminder sees the
        // result.
        if (card != null && chatMsg.data is ChatMsgFaqBotOutStockCard) {
            chatMsg.data = ChatMsgFaqBotOutStockCard.Builder(chatMsg.data as ChatMsgFaqBotOutStockCard)
                .variation_name(card.variation_name)
                .price(card.price)
                .has_sold_out_model(card.has_sold_out_model)
                .detected_model(card.detected_model)
                .build()
        }
        reminderView.setOutStockReminder(chatMsg)
    }
}
