/*
 * Turns an out-of-stock reminder card into a chat message model. The card's product info is copied
 * into plain fields, with zero or empty defaults when a value is missing. The variation name,
 * stock and image come from the first model alone. The message text joins two string resources,
 * and the message asks for a custom timestamp position and no bubble tail.
 */
package com.dalveren.app.data.viewmodel.chat

import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.protocol.shop.ChatMsgOutOfStockReminderCard
import com.dalveren.tw.R

class ChatRestockReminderMessage(
    card: ChatMsgOutOfStockReminderCard,
    val isSubAccount: Boolean
) : ChatMessage() {

    companion object {
        const val USE_CASE_CHAT = "Chat"
    }

    val productId: Long = card.product_info?.itemid ?: 0
    val productShopId: Long = card.product_info?.shopid ?: 0
    val productName: String = card.product_info?.name ?: ""

    val variationName: String =
        card.product_info?.models?.firstOrNull()?.model_name ?: ""

    val stock: Int = card.product_info?.models?.firstOrNull()?.model_stock ?: 0

    /**
     * An empty first-model image falls back to the product thumbnail, or to an empty string if
     * there is none. A missing image, model list or product info gives an empty string.
     */
    val variationImageUrl: String = card.product_info?.models?.firstOrNull()?.model_image?.let {
        if (it.isEmpty()) {
            card.product_info?.thumbUrl ?: ""
        } else {
            it
        }
    } ?: ""

    val triggerFrom: String = card.trigger_from ?: ""

    val numberOfModels: Int = card.product_info?.models?.size ?: 0

    override fun getText(): String {
        return ResourceUtils.getString(R.string.sp_chat_restock_reminder_preview) + " " +
                ResourceUtils.getString(R.string.sp_chat_restock_reminder_description)
    }

    override fun getHintText(): String {
        return getText()
    }

    override fun isCustomTimestampPosition(): Boolean = true

    override fun isShowTail(): Boolean {
        return false
    }
}
