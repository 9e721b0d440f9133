/*
 * Builds and sends click-tracking events for CRM item-list chat cards, and works out a voucher's
 * claim state for those events. Both report methods read the card from the message content and
 * fill a JSON object from message and card fields. They pass it with a fixed chat_window click
 * event to TrackingReporter. getVoucherClaimState produces the string callers pass as
 * voucherClaim. It checks the SDK status for the voucher key first and falls back to the cached
 * voucher entity only when that status is empty.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMItemList
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil
import com.dalveren.sz.sellersupport.SellerSupportSdk

object CrmMessageTracker {

    fun reportCrmItemsClick(
        message: ChatMessage2,
        errorCode: Int?,
        voucherClaim: String?,
    ) {
        // Messages whose content is not a CRM item list are ignored, so nothing is reported for
        // them.
        val crmItemList = message.content as? ChatMsgCRMItemList ?: return
        // The shop id comes from the item list first, then the shopping cart, then 0. For example,
        // a null item_list with a cart shop_id of 42 reports 42.
        val shopId =
            if (crmItemList.item_list?.shop_id != null) {
                crmItemList.item_list.shop_id
            } else {
                crmItemList.shopping_cart?.shop_id ?: 0
            }

        val event = TrackingEventEntity(
            page_type = "chat_window",
            operation = "click",
            target = "msg_cbc_items_button",
        ).apply {
            page_section = "crm_item_list_card"
        }

        val param = JsonObject().apply {
            addProperty("conversation_id", message.conversationId.toString())
            addProperty("shopid", shopId)
            addProperty("convo_userid", message.convoUserId)
            addProperty("message_id", message.messageId)
            addProperty("is_sender", message.senderId == UserSession.currentUserId())
            addProperty("biz_scenario", message.bizScenario)
            addProperty("crm_activity_id", message.crmActivityId)
            addProperty("ui_parameter", (crmItemList.button_ui_option ?: 0).toString())

            // promotion_id and voucher_claimed are sent only when the card carries a voucher.
            // voucher_claimed is also left out when the caller passes null.
            crmItemList.voucher?.let {
                addProperty("promotion_id", it.promotion_id ?: 0)
                voucherClaim?.let { addProperty("voucher_claimed", it) }
            }

            // When no code is given, error_code is left out instead of being sent as null.
            errorCode?.let { addProperty("error_code", it) }
        }
        TrackingReporter.report(0, param, event)
    }

    fun reportCrmVoucherClick(
        context: Context,
        message: ChatMessage2,
        errorCode: Int?,
        voucherClaim: String?,
    ) {
        val crmItemList = message.content as? ChatMsgCRMItemList ?: return
        // A card without a voucher has nothing to report, so the click is dropped.
        val voucher = crmItemList.voucher ?: return

        val voucherTrackingEvent = TrackingEventEntity(
            page_type = "chat_window",
            operation = "click",
            target = "msg_cbc_items_voucher",
        ).apply {
            page_section = "crm_item_list_card"
        }

        val voucherTrackingParams = JsonObject().apply {
            addProperty("conversation_id", message.conversationId.toString())
            // Unlike the items click, the shop id here comes from the voucher itself, and
            // ui_parameter uses voucher_ui_option.
            addProperty("shopid", voucher.shop_id ?: 0)
            addProperty("convo_userid", message.convoUserId)
            addProperty("message_id", message.messageId)
            addProperty("is_sender", message.senderId == UserSession.currentUserId())
            addProperty("biz_scenario", message.bizScenario)
            addProperty("crm_activity_id", message.crmActivityId)
            addProperty("ui_parameter", (crmItemList.voucher_ui_option ?: 0).toString())
            addProperty("promotion_id", voucher.promotion_id ?: 0)
            voucherClaim?.let { addProperty("voucher_claimed", it) }
            errorCode?.let { addProperty("error_code", it) }
        }

        TrackingReporter.report(0, voucherTrackingParams, voucherTrackingEvent)
    }

    fun getVoucherClaimState(
        context: Context,
        voucher: ChatMsgVoucher,
    ): String? {
        val voucherKey = VoucherKeyUtil.buildKey(voucher.promotion_id, voucher.voucher_code)
        val status = SellerSupportSdk.from(context).getStatus(voucherKey)
        // No status recorded yet: fall back to the cached voucher response
        if (status.isEmpty()) {
            // A missing cache entry makes every check below false, so an unknown voucher yields
            // "0".
            val voucherCacheEntity = SZChatMsgCache.voucherEntityCache()[voucherKey]
            // Order matters here: a finished or stocked-out voucher returns null even if it is
            // marked claimed.
            return when {
                voucherCacheEntity?.status == "finished" -> null
                voucherCacheEntity?.isStock_out == true -> null
                voucherCacheEntity?.isClaimed == true -> "1"
                else -> "0"
            }
        }
        // Only an already-claimed status gives "1". Rule, stock and expiry failures give null, and
        // any other non-empty status gives "0".
        return when (status) {
            "voucher_already_claimed" -> "1"

            "voucher_not_satisfy_rule" -> null

            "voucher_stock_out" -> null

            "voucher_expired" -> null

            else -> "0"
        }
    }
}
