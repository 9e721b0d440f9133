/*
 * Click handler for one product card in a bundled chat message. It first opens the item's page,
 * then reports a click tracking event. The event is built from the list view's current message,
 * source id and tag, and from helper lookups on BundledMessageTracker.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.protocol.shop.chat.genericmsg.CrmInformPromotionType
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.ChatItemNavigator
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession

class BundledItemClickListener(
    private val item: CBCBundledFlexibleListView.ProductItemUi,
    private val listView: CBCBundledFlexibleListView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Throws ClassCastException if the view's context is not an Activity, for example a
        // wrapped context, before any navigation or tracking happens.
        val activity = v.context as Activity
        ChatItemNavigator.navigate(activity, item.shopId, item.itemId)

        val tracker = BundledMessageTracker
        val context = v.context
        val chatMessage = listView.message
        val sourceId = listView.sourceId
        val extraTag = listView.extraTag
        // Navigation has already run, so when the payload is not a ChatMsgCRMBundleItem only the
        // tracking is skipped.
        val message = chatMessage.t as? ChatMsgCRMBundleItem ?: return
        val sectionName = tracker.getSectionName(message)
        // Layout name reported for the message type and its promotion type
        val layoutName = when (message.msg_type) {
            // Example: msg_type 1027 with the add-on-deal promotion type gives
            // "msg_add_on_deal_layout". An unlisted msg_type, or type 1027 with any other
            // promotion type, gives "unknown".
            1027 -> when (message.crm_inform_promotion_type) {
                CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.value -> "msg_flash_sale_layout"
                CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ADD_ON_DEAL.value -> "msg_add_on_deal_layout"
                CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_BUNDLE_DEAL.value -> "msg_bundle_deal_layout"
                CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ON_DISCOUNT.value -> "msg_on_discount_layout"
                else -> "unknown"
            }
            1028 -> "msg_new_arrival_layout"
            1029 -> "msg_custom_message_layout"
            else -> "unknown"
        }
        // A null extraTag falls back to "chat_window" as the page name.
        val entity = TrackingEventEntity(extraTag ?: "chat_window", "click", layoutName)
            .apply { page_section = sectionName }
        TrackingReporter.report(0, JsonObject().apply {
            addProperty("conversation_id", chatMessage.m.toString())
            addProperty("shopid", sourceId)
            addProperty("convo_userid", chatMessage.j)
            addProperty("message_id", chatMessage.i.toString())
            // True only when the conversation's user id equals the logged-in user's id.
            addProperty("is_sender", chatMessage.j == UserSession.currentUserId())
            addProperty("biz_scenario", chatMessage.z)
            addProperty("crm_activity_id", chatMessage.v)
            // A missing list UI option is reported as "0"; both this and item_count are sent as
            // strings.
            addProperty("ui_parameter", (message.item_list_ui_option ?: 0).toString())
            addProperty("item_id", item.itemId)
            addProperty("with_text", message.cbc_msg_track_option?.with_text ?: false)
            addProperty("with_image", message.cbc_msg_track_option?.with_image ?: false)
            addProperty("with_voucher", message.cbc_msg_track_option?.with_voucher ?: false)
            addProperty("is_promotion_ended", tracker.isPromotionEnded(message))
            addProperty("item_count", message.item_list?.chat_product_infos?.size?.toString() ?: "0")
            // promotion_id and voucher_claimed are added only when the message carries a voucher;
            // voucher_claimed is also left out when the tracker returns no status.
            message.voucher?.let {
                addProperty("promotion_id", it.promotion_id ?: 0L)
                tracker.getVoucherStatus(context, it)?.let { status ->
                    addProperty("voucher_claimed", status)
                }
            }
        }, entity)
    }
}
