/*
 * Handles a tap on one item row of the item-list view. It opens either the virtual-SKU page or the
 * plain item page, then reports a click tracking event. The event is built from the list view's
 * current message only when that message's payload is a ChatMsgCRMItemList. Other payloads still
 * navigate but send no event.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.app.Activity
import android.view.View

import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMItemList
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.ChatItemNavigator
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession

class ItemListClickListener(private val item: SZItemListFlexibleView.ItemUiModel, private val itemListView: SZItemListFlexibleView) : View.OnClickListener {
    override fun onClick(v: View) {
        val itemId = item.itemId
        // The vsku path needs both an invalid real-SKU mapping and a non-null vskuItem. Otherwise
        // the plain item page opens.
        if (!item.realSkuMappingValid && item.vskuItem != null) {
            item.vskuItem.let {
                // The cast throws if the view's context is not an Activity.
                val context = v.context as Activity
                ChatItemNavigator.openVskuItem(context, item.shopId, item.itemId, item.modelId, it)
            }
        } else {
            ChatItemNavigator.openItem(v.context as Activity, item.shopId, itemId)
        }
        val ctx = v.context
        itemListView.message.apply {
            val msgCRMItemList = payload as? ChatMsgCRMItemList
            if (msgCRMItemList != null) {
                val itemListMessage = msgCRMItemList.item_list
                // The shop id comes from item_list first, then from shopping_cart, then 0. For
                // example, with no item list and a cart whose shop_id is 5, the result is 5.
                val itemShopId = itemListMessage?.shop_id ?: msgCRMItemList.shopping_cart?.shop_id ?: 0L

                TrackingReporter.report(
                    0,
                    JsonObject().apply {
                        addProperty("conversation_id", conversationId.toString())
                        addProperty("shopid", itemShopId)
                        addProperty("convo_userid", convoUserId)
                        addProperty("message_id", messageId)
                        // is_sender is true when the message's sender id equals the logged-in
                        // user's id.
                        addProperty("is_sender", senderId == UserSession.getUserId())
                        addProperty("biz_scenario", bizScenario)
                        addProperty("crm_activity_id", activityId)
                        // A null list UI option is reported as "0".
                        addProperty("ui_parameter", (msgCRMItemList.item_list_ui_option ?: 0).toString())
                        addProperty("item_id", itemId)

                        val voucher = msgCRMItemList.voucher
                        voucher?.let {
                            addProperty("promotion_id", voucher.promotion_id ?: 0L)

                            // voucher_claimed is added only when a claim state is returned.
                            // promotion_id falls back to 0 when the voucher has none.
                            val status = CrmMessageTracker.getVoucherClaimState(ctx, voucher)
                            status?.let {
                                addProperty("voucher_claimed", status)
                            }
                        }
                    },
                    TrackingEventEntity(
                        "chat_window", "click", "msg_cbc_items_layout"
                    ).apply {
                        page_section = "crm_item_list_card"
                    }
                )
            }
        }
    }
}
