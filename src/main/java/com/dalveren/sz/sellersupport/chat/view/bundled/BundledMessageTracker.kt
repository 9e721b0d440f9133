/*
 * Builds and sends click-tracking events for bundled CRM chat messages and their vouchers. Both
 * track methods read a ChatMsgCRMBundleItem from the message body, derive a button name and page
 * section, fill a JsonObject with conversation, message and promotion fields, and hand both to
 * TrackingReporter. getSectionName and isPromotionEnded supply fields shared by both events.
 * getVoucherStatus turns the SDK's stored voucher status, or a cached voucher response when no
 * status is stored, into a "0", "1" or null claim state.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMBundleItem
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.protocol.shop.chat.genericmsg.CrmInformPromotionType
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.SellerSupportSdk
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil

object BundledMessageTracker {
    fun trackMessageClick(
        message: ChatMessage2,
        errorCode: Int?,
        voucherClaimed: String?,
        shopId: Long,
        pageType: String?
    ) {
        // A body of any other type produces no event at all.
        val item = message.body as? ChatMsgCRMBundleItem ?: return

        // 1027: promotion message, 1028: new arrival, 1029: custom message
        val pageButton = when (item.msg_type.toInt()) {
            // For promotion messages the button name depends on the promotion subtype. A subtype
            // outside the four listed is reported as "unknown", as is any other msg_type.
            1027 -> {
                when (item.crm_inform_promotion_type) {
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.getValue() -> "msg_flash_sale_button"
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ADD_ON_DEAL.getValue() -> "msg_add_on_deal_button"
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_BUNDLE_DEAL.getValue() -> "msg_bundle_deal_button"
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ON_DISCOUNT.getValue() -> "msg_on_discount_button"
                    else -> "unknown"
                }
            }

            1028 -> "msg_new_arrival_button"
            1029 -> "msg_custom_message_button"
            else -> "unknown"
        }

        // The section follows the same type split, so a flash sale message yields button
        // msg_flash_sale_button in section crm_flash_sale.
        val sectionName = getSectionName(item)

        // A null pageType falls back to chat_window.
        val trackingEntity = TrackingEventEntity(
            pageType ?: "chat_window",
            "click",
            pageButton
        ).apply {
            page_section = sectionName
        }

        val extra = JsonObject().apply {
            addProperty("conversation_id", message.conversationId.toString())
            addProperty("shopid", shopId)
            addProperty("convo_userid", message.convoUserId)
            addProperty("message_id", message.messageId.toString())
            // True when the conversation user is the signed-in user.
            addProperty("is_sender", message.convoUserId == UserSession.getUserId())
            addProperty("biz_scenario", message.bizScenario)
            addProperty("crm_activity_id", message.crmActivityId)
            // A missing button UI option is reported as "0".
            addProperty("ui_parameter", (item.button_ui_option ?: 0).toString())
            // error_code is present only when the caller passes one.
            errorCode?.let { addProperty("error_code", it) }
            val trackOption = item.cbc_msg_track_option
            addProperty("with_text", trackOption?.with_text ?: false)
            addProperty("with_image", trackOption?.with_image ?: false)
            addProperty("with_voucher", trackOption?.with_voucher ?: false)
            addProperty("is_promotion_ended", isPromotionEnded(item))
            // Sent as a string, and a missing product list or info list counts as "0".
            addProperty("item_count", item.item_list?.chat_product_infos?.size?.toString() ?: "0")
            // Voucher fields are added only when the message carries a voucher, so voucherClaimed
            // is dropped for messages without one, even when it is given.
            item.voucher?.let {
                addProperty("promotion_id", it.promotion_id ?: 0L)
                voucherClaimed?.let { claimed -> addProperty("voucher_claimed", claimed) }
            }
        }

        TrackingReporter.track(0, extra, trackingEntity)
    }

    fun trackVoucherClick(
        message: ChatMessage2,
        errorCode: Int?,
        voucherClaimed: String?,
        shopId: Long,
        pageType: String?
    ) {
        val item = message.body as? ChatMsgCRMBundleItem ?: return
        // Without a voucher there is nothing to track, so no event is sent.
        val voucher = item.voucher ?: return

        // Unlike trackMessageClick, the button and section are fixed to the flash sale voucher
        // values, whatever the message's promotion type.
        val trackingEntity = TrackingEventEntity(
            pageType ?: "chat_window",
            "click",
            "msg_flash_sale_voucher"
        ).apply {
            page_section = "crm_flash_sale"
        }

        val extra = JsonObject().apply {
            addProperty("conversation_id", message.conversationId.toString())
            addProperty("shopid", shopId)
            addProperty("convo_userid", message.convoUserId)
            addProperty("message_id", message.messageId.toString())
            addProperty("is_sender", message.convoUserId == UserSession.getUserId())
            addProperty("biz_scenario", message.bizScenario)
            addProperty("crm_activity_id", message.crmActivityId)
            addProperty("ui_parameter", (item.voucher_ui_option ?: 0).toString())
            addProperty("promotion_id", voucher.promotion_id ?: 0L)
            val trackOption = item.cbc_msg_track_option
            addProperty("with_text", trackOption?.with_text ?: false)
            addProperty("with_image", trackOption?.with_image ?: false)
            // Always true here, since the voucher was checked above.
            addProperty("with_voucher", true)
            addProperty("is_promotion_ended", isPromotionEnded(item))
            addProperty("item_count", item.item_list?.chat_product_infos?.size?.toString() ?: "0")
            voucherClaimed?.let { addProperty("voucher_claimed", it) }
            errorCode?.let { addProperty("error_code", it) }
        }

        TrackingReporter.track(0, extra, trackingEntity)
    }

    /**
     * Maps msg_type and promotion subtype to the page_section value, and any other combination
     * gives "unknown".
     */
    fun getSectionName(item: ChatMsgCRMBundleItem): String {
        return when (item.msg_type) {
            1027 -> {
                when (item.crm_inform_promotion_type) {
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.getValue() -> "crm_flash_sale"
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ADD_ON_DEAL.getValue() -> "crm_add_on_deal"
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_BUNDLE_DEAL.getValue() -> "crm_bundle_deal"
                    CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ON_DISCOUNT.getValue() -> "crm_on_discount"
                    else -> "unknown"
                }
            }

            1028 -> "crm_new_arrival"
            1029 -> {
                // Custom messages split on whether any product info is attached: a null or empty
                // list gives the without-product section.
                if (item.item_list?.chat_product_infos.isNullOrEmpty()) {
                    "crm_custom_message_without_product"
                } else {
                    "crm_custom_message"
                }
            }

            else -> "unknown"
        }
    }

    /**
     * Returns true only for promotion messages whose end time, in seconds, is before now, and
     * other types never count as ended. A missing end time counts as 0 and so reads as ended.
     * Example: end_time 1700 with currentTimeMillis 1_800_000 gives now 1800, and 1700 < 1800 is
     * true.
     */
    fun isPromotionEnded(item: ChatMsgCRMBundleItem): Boolean {
        if (item.msg_type != 1027) return false

        return when (item.crm_inform_promotion_type) {
            CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_FLASH_SALE.getValue() ->
                (item.flash_sale?.end_time ?: 0) < System.currentTimeMillis() / 1000

            // Add-on and discount promotions take their end time from the track option rather than
            // from a promotion object.
            CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ADD_ON_DEAL.getValue() ->
                (item.cbc_msg_track_option?.promotion_end_time ?: 0) < System.currentTimeMillis() / 1000

            CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_BUNDLE_DEAL.getValue() ->
                (item.bundle_deal?.end_time ?: 0) < System.currentTimeMillis() / 1000

            CrmInformPromotionType.CRM_INFORM_PROMOTION_TYPE_ON_DISCOUNT.getValue() ->
                (item.cbc_msg_track_option?.promotion_end_time ?: 0) < System.currentTimeMillis() / 1000

            else -> false
        }
    }

    /**
     * Get voucher status.
     * Returns "0" = unclaimed, "1" = claimed, null = voucher unavailable
     */
    fun getVoucherStatus(
        context: Context,
        voucher: ChatMsgVoucher,
    ): String? {
        // The same promotion id and code key both the SDK status store and the voucher cache.
        val key = VoucherKeyUtil.getVoucherKey(voucher.promotion_id.toLong(), voucher.voucher_code)
        val status = SellerSupportSdk.getInstance(context).getStatus(key)

        // With no stored status, the result comes from the cached voucher response. A cache miss
        // leaves every check false and yields "0".
        if (status.isEmpty()) {
            val voucherEntity = SZChatMsgCache.voucherEntityCache().get(key) as GetVoucherResponseEntity?
            return if (voucherEntity?.status == "finished" || voucherEntity?.isStock_out == true) {
                null
            } else if (voucherEntity?.isClaimed == true) {
                "1"
            } else {
                "0"
            }
        }

        // Stock-out, rule failure and expiry all mean unavailable, and any other non-empty status
        // is treated as unclaimed.
        return when (status) {
            "voucher_stock_out" -> null
            "voucher_already_claimed" -> "1"
            "voucher_not_satisfy_rule" -> null
            "voucher_expired" -> null
            else -> "0"
        }
    }
}
